/*
 * ConfirmDialog callback for StreamingQualityDialog. A confirmation opens the power-user flow
 * through AppUtils.openPowerUser with the dialog's context, and the passed value is ignored.
 */
package com.cyrarex.dialog;

import com.cyrarex.util.AppUtils;

final class StreamingQualityListener implements ConfirmCallback {

    private StreamingQualityDialog dialog;

    StreamingQualityListener(StreamingQualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(int i) {
        AppUtils.openPowerUser(dialog.context);
    }
}
