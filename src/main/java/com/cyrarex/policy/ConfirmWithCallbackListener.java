/*
 * Handles the confirm dialog's answer: result 1 starts login, either the login screen with request
 * code 5 when no user is logged in, or handleMusicBoxLogin after setting loginRequested. Any other
 * result hands the stored callback to the activity's handleConfirmCallback.
 */
package com.cyrarex.policy;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.ConfirmCallback;
import com.cyrarex.util.AppUtils;

/**
 * confirm dialog listener with callback
 *
 */

final class ConfirmWithCallbackListener implements
        com.cyrarex.dialog.ConfirmDialogListener {

    private BaseFragmentActivity activity;
    private ConfirmCallback callback;

    ConfirmWithCallbackListener(BaseFragmentActivity bf, ConfirmCallback cb) {
        activity = bf;
        callback = cb;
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
        } else {
        	activity.handleConfirmCallback(callback);
        }
    }
}
