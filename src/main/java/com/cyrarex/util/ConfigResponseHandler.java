/*
 * Parses the reply body with Gson and stores its config and announcement in the shared AppSettings
 * only when the reply's code is 0. The mobile network check then runs with the same callback on
 * both the success and the failure path.
 */
package com.cyrarex.util;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.NetworkListener;
import com.cyrarex.logging.Logger;

/**
 * httpRequest handler after call loadConfig: keeps the server's config and announcement, then
 * goes on with the mobile network check, also when the request fails.
 */

final class ConfigResponseHandler extends TextHttpResponseHandler {
    private final Context context;
    private final NetworkListener callback;

    /** The reply. */
    private static final class ConfigData {
        /**
         * Gson fills these fields from the JSON keys of the same names; a missing code stays 0.
         */
        int code;
        AppSettings.Config config;
        AppSettings.Announcement announcement;
    }

    ConfigResponseHandler(Context context, NetworkListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseText, Throwable throwable) {
        Logger.log("onFailure");
        TrackingUtils.checkMobileNetwork(context, callback);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseText) {
        try {
            ConfigData data = new Gson().fromJson(responseText, ConfigData.class);
            // A null or empty body gives null data, and any nonzero code keeps the earlier
            // AppSettings values.
            if (data != null && data.code == 0) {
                AppSettings.getInstance().config = data.config;
                AppSettings.getInstance().announcement = data.announcement;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Being in finally, the check still runs when the body is malformed and Gson throws.
            TrackingUtils.checkMobileNetwork(context, callback);
        }
    }
}
