/*
 * Cancel button of the register dialog. It dismisses the dialog without sending anything.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class RegisterCancelListener implements View.OnClickListener {
    private RegisterDialogFragment fragment;

    RegisterCancelListener(RegisterDialogFragment registerDialogFragment) {
        fragment = registerDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
