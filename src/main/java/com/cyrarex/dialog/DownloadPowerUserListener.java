/*
 * Confirm callback that opens the power user flow with the DownloadVideoDialog's context, whatever
 * button index it receives.
 */
package com.cyrarex.dialog;

import com.cyrarex.util.AppUtils;

final class DownloadPowerUserListener implements ConfirmCallback {

    private DownloadVideoDialog dialog;

    DownloadPowerUserListener(DownloadVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(int which) {
        AppUtils.openPowerUser(this.dialog.context);
    }
}
