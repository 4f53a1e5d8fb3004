/*
 * Handles the reply to a trial request on the power-user screen. A non-empty JSON body is parsed
 * into LoginData. Only code 0 updates the user info, sets the trial days display to 0 and shows a
 * success toast.
 */
package com.cyrarex.nhaccuatui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.LoginData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class TrialResponseHandler extends TextHttpResponseHandler {
    private PowerUserActivity activity;

    TrialResponseHandler(PowerUserActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure shows nothing and leaves the trial state as it was.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            if (!TextUtils.isEmpty(responseString)) {
                Logger.log(responseString);
                Gson gson = new Gson();
                LoginData loginObject = gson.fromJson(responseString, LoginData.class);
                // Any non-zero code or null parse result is ignored silently; parse errors are
                // caught below and only printed.
                if (loginObject != null && loginObject.code == 0) {
                    activity.updateUserInfo(loginObject.Data);
                    activity.showTrialDays(0);
                    Toast.makeText(activity, R.string.trial_msg_success, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
