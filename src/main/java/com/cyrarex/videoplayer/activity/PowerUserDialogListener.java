/*
 * When the power-user request dialog is confirmed, calls openPowerUser with the parent listener's
 * activity, whatever the result value.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.dialog.ConfirmCallback;
import com.cyrarex.util.AppUtils;

final class PowerUserDialogListener implements ConfirmCallback {
    private QualityItemClickListener parent;

    PowerUserDialogListener(QualityItemClickListener parent) {
        this.parent = parent;
    }

    @Override public void onConfirmed(int result) {
        AppUtils.openPowerUser(parent.activity);
    }
}
