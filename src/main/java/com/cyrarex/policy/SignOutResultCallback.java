/*
 * Resets the app's settings when the sign-out result arrives, without checking its status, so a
 * failed sign-out also clears them.
 */
package com.cyrarex.policy;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.cyrarex.util.AppUtils;

final class SignOutResultCallback implements ResultCallback {

    private AccountActivity activity;

    SignOutResultCallback(AccountActivity aa) {
    	activity = aa;
    }

    @Override
    public final void onResult(Result arg0) {
    	AppUtils.resetSettings(activity);
    }

}
