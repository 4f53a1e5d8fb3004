/*
 * Confirm-dialog callback that ignores its activity argument and every dialog result, so a
 * confirmation does nothing.
 */
package com.cyrarex.policy;

import com.cyrarex.dialog.ConfirmDialogListener;

final class DialogItemSelectionListener implements ConfirmDialogListener {
    DialogItemSelectionListener(final BaseFragmentActivity baseFragmentActivity) {
    }
    
    @Override
    public final void onConfirmDialogResult(final int dialogID) {
    }
}
