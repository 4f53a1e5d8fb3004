/*
 * Confirmation-dialog listener that ignores every result, for dialogs that need no follow-up
 * action.
 */
package com.cyrarex.policy;

import com.cyrarex.dialog.ConfirmDialogListener;

final class EmptyChoiceListener implements ConfirmDialogListener {
    @Override
    public final void onConfirmDialogResult(int result) {
    }

    EmptyChoiceListener(BaseFragmentActivity baseFragmentActivity) {
    }
}
