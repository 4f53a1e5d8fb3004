/*
 * Acts on the login prompt: result 1 opens the login screen with request code 5 when no user is
 * logged in, otherwise sets loginRequested and calls handleMusicBoxLogin; any other result is
 * ignored.
 */
package com.cyrarex.policy;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

/**
 * confirm dialog listener
 *
 */

final class LoginConfirmDialogListener implements
        com.cyrarex.dialog.ConfirmDialogListener {

    private BaseFragmentActivity activity;

    LoginConfirmDialogListener(BaseFragmentActivity bf) {
    	activity = bf;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            if (!AppSettings.getInstance().isLoggedIn) {
                AppUtils.startLoginForResult(activity,
                        5);
            } else {
                AppSettings.getInstance().loginRequested = true;
                activity.handleMusicBoxLogin();
            }

        }
    }
}
