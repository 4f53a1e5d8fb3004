package com.cyrarex.policy;

import com.cyrarex.dialog.ConfirmDialogListener;

/**
 * confirm dialog listener that ignores the result
 *
 */

final class EmptyDialogListener implements ConfirmDialogListener {

    /**
     * The activity argument is not kept.
     */
    EmptyDialogListener(BaseFragmentActivity bf) {
    }

    @Override
    public final void onConfirmDialogResult(int result) {

    }
}
