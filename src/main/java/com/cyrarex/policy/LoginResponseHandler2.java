/*
 * Processes the server reply to the Facebook login post. A code below 2 with user data logs the
 * user in through the activity and stores 2 under ACCOUNT_LOGIN; any other parsed reply, or a
 * parse failure, calls onAccountReady instead. A warning in the reply is kept for a later dialog.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.model.LoginData;
import com.cyrarex.model.LoginObject;
import com.cyrarex.util.AppUtils;
import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class LoginResponseHandler2 extends TextHttpResponseHandler {

    private FacebookProfileListener parent;

    LoginResponseHandler2(FacebookProfileListener p) {
        parent = p;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, 
      String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, 
      String responseString) {
        // An empty body, like a network failure, returns without calling the activity.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                Logger.log(responseString);
                Gson gson = new Gson();
                // If parsing yields null, reading Data throws and the catch falls back to
                // onAccountReady, as it does for malformed JSON.
                LoginData logindata = gson.fromJson(responseString,
                        LoginData.class);
                LoginObject objUser = logindata.Data;
                if (logindata.code < 2 && objUser != null) {
                    parent.activity.onLoginResult(objUser);
                    AppUtils.putIntPref("ACCOUNT_LOGIN", 2, 
                      parent.activity);
                } else {
                    parent.activity.onAccountReady();
                }
                // Stored whether or not the login itself succeeded.
                if (!TextUtils.isEmpty(logindata.warning)) {
                    AppSettings.getInstance().pendingDialogMessage = 
                      logindata.warning;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                parent.activity.onAccountReady();
            }

        }
    }

}
