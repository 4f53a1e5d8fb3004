/*
 * Acts only when the confirm dialog returns 1: logged-in users continue the pending download right
 * away, and others are sent to login with request code 2. Any other result does nothing.
 */
package com.cyrarex.policy;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.util.AppUtils;

final class DialogChoiceListener implements ConfirmDialogListener {
    private BaseFragmentActivity activity;

    DialogChoiceListener(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            // check login status before download
            if (AppSettings.getInstance().isLoggedIn) {
                BaseFragmentActivity.continueDownload(activity);
            } else {
                AppUtils.startLoginForResult(activity, 2);
            }
        }
    }
}
