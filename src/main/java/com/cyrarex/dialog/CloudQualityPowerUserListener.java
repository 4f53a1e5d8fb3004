/*
 * Confirm callback that opens the power user flow with the CloudQualityDialog's context, whatever
 * button index it receives.
 */
package com.cyrarex.dialog;

import com.cyrarex.util.AppUtils;

final class CloudQualityPowerUserListener implements ConfirmCallback {

    private CloudQualityDialog dialog;

    CloudQualityPowerUserListener(CloudQualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(int which) {
        AppUtils.openPowerUser(this.dialog.context);
    }
}
