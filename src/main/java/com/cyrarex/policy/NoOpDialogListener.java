/*
 * Dialog listener whose result callback does nothing, whichever button the user picks.
 */
package com.cyrarex.policy;

import com.cyrarex.dialog.ConfirmDialogListener;

final class NoOpDialogListener implements ConfirmDialogListener {
    @Override
    public final void onConfirmDialogResult(int result) {
    }

    NoOpDialogListener(BaseFragmentActivity baseFragmentActivity) {
    }
}
