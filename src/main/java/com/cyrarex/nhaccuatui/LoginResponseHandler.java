/*
 * Reads the login request's reply for LoginActivity and calls onLoginSuccess with the user data or
 * onLoginFailed. It also keeps any warning in the reply for a later dialog.
 */
package com.cyrarex.nhaccuatui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.model.LoginData;
import com.cyrarex.logging.Logger;

final class LoginResponseHandler extends TextHttpResponseHandler {
    private LoginActivity activity;

    LoginResponseHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
        try {
            // An empty body calls neither callback.
            if (!TextUtils.isEmpty(responseString)) {
                Logger.log(responseString);

                Gson gson = new Gson();
                LoginData object = gson.fromJson(responseString, LoginData.class);
                // Success needs both code 0 and Data. Code 1, or any other code, fails even when
                // Data is present.
                if (object.Data != null && object.code == 0) {
                    activity.onLoginSuccess(object.Data);

                } else {
                    activity.onLoginFailed();
                }
                // The warning is saved whether the login succeeded or failed.
                if (!TextUtils.isEmpty(object.warning)) {
                    AppSettings.getInstance().pendingDialogMessage = object.warning;
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or a body that parses to null, is reported as a failed login.
            e.printStackTrace();
            activity.onLoginFailed();
        }
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        activity.onLoginFailed();
    }
}
