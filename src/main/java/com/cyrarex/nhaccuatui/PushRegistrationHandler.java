/*
 * Handles the reply to sending the push registration id to the backend. On success the id is
 * stored under KEY_PUSH in preferences; on failure nothing is stored.
 */
package com.cyrarex.nhaccuatui;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

final class PushRegistrationHandler extends TextHttpResponseHandler {
    private String registrationId;
    private Context context;

    PushRegistrationHandler(NCTActivity activity, String id, Context ctx) {
        registrationId = id;
        context = ctx;
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(final int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
        Logger.log("sendRegistrationIdToBackend " + responseString);

        // The id is stored only after the request succeeds.
        AppUtils.putStringPref("KEY_PUSH", registrationId, context);
    }
}
