/*
 * Reads the version check reply into AppSettings. On code 0 with a version object it stores
 * versionInfo, copies EnableViettel3G, allowDownload, allowSyncCloud and url3g, and marks
 * versionLoaded. versionLoaded is set to false first, so a failure, empty body, bad JSON or
 * non-zero code leaves it false. The callback's onMobileNetwork runs on failure and, through
 * finally, after every success attempt, including one whose parsing throws.
 */
package com.cyrarex.util;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.model.CheckVersion;
import com.cyrarex.model.CheckVersionObject;
import com.cyrarex.nhaccuatui.NetworkListener;
import com.cyrarex.logging.Logger;

/**
 * httpRequest handler after call checkVersion
 */

final class CheckVersionResponseHandler extends TextHttpResponseHandler {
    private NetworkListener callback;

    CheckVersionResponseHandler(NetworkListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseText, Throwable throwable) {
        Logger.log("onFailure");

        AppSettings.getInstance().versionLoaded = false;

        if (null != callback) {
            callback.onMobileNetwork();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseText) {
        // Reset before parsing so versionLoaded is true only when this response is fully applied.
        AppSettings.getInstance().versionLoaded = false;

        try {
            // parse content
            if (!TextUtils.isEmpty(responseText)) {
                CheckVersion cv = new Gson().fromJson(responseText, CheckVersion.class);
                if ((null != cv) && (cv.code == 0) && (null != cv.version)) {
                    CheckVersionObject co = cv.version;

                    // MyMusicFragment reads this for its event banner title and URL.
                    AppSettings.getInstance().versionInfo = co;

                    AppSettings.getInstance().enableViettel3G = co.EnableViettel3G;
                    AppSettings.getInstance().allowDownload = co.allowDownload;
                    AppSettings.getInstance().allowSyncCloud = co.allowSyncCloud;
                    // MobileNetworkInfoHandler also writes urlPay, so the value left here depends
                    // on which of the two replies is handled last.
                    AppSettings.getInstance().urlPay = co.url3g;

                    AppSettings.getInstance().versionLoaded = true;
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed; the finally block still notifies the callback.
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.onMobileNetwork();
            }
        }
    }
}
