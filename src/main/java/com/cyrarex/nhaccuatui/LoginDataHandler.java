/*
 * Handles a login reply for NCTActivity. On an accepted result it saves the account and posts
 * LoginSuccessEvent on the default EventBus. Rejected codes, missing user data, malformed bodies
 * and failed requests change nothing.
 */
package com.cyrarex.nhaccuatui;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.event.LoginSuccessEvent;
import com.cyrarex.model.LoginData;
import com.cyrarex.model.LoginObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

final class LoginDataHandler extends TextHttpResponseHandler {
    private NCTActivity activity;

    LoginDataHandler(NCTActivity nctActivity) {
        activity = nctActivity;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
        Logger.log("onSuccess " + responseString);

        try {
            Gson gson = new Gson();
            LoginData result = gson.fromJson(responseString, LoginData.class);
            LoginObject user = result.Data;
            // Codes 0 and 1 are accepted, provided Data is present. For example, code 2, or code 0
            // with a null Data, saves nothing.
            if (result.code < 2 && user != null) {
                AppUtils.updateAccount(activity, user, "");
                de.greenrobot.event.EventBus.getDefault().post(new LoginSuccessEvent());
            }
        } catch (Exception e) {
            // Malformed JSON ends up here, and so does a body that parses to null, because
            // result.Data is then read on null.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
    }
}
