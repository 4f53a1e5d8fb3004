/*
 * Ignores every confirmation-dialog result and keeps no reference to the activity it is given.
 */
package com.cyrarex.policy;

import com.cyrarex.dialog.ConfirmDialogListener;

final class EmptyOptionListener implements ConfirmDialogListener {
    @Override
    public final void onConfirmDialogResult(int result) {
    }

    EmptyOptionListener(BaseFragmentActivity baseFragmentActivity) {
    }
}
