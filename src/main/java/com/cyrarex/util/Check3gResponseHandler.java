/*
 * Handles the mobile check reply. A non-empty body is sent on with postDataInfo to
 * MobileNetworkInfoHandler, which reads context and networkListener through this object. An empty
 * body or a failed request calls onMobileNetwork on the listener directly. Either way the listener
 * is told once the check ends, and a null listener is skipped.
 */
package com.cyrarex.util;

import android.content.Context;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.nhaccuatui.NetworkListener;
import com.cyrarex.logging.Logger;

/**
 * httpRequest handler after call checkMobile request
 */

final class Check3gResponseHandler extends TextHttpResponseHandler {
    /**
     * Package-private so MobileNetworkInfoHandler can reach them through its parent reference.
     */
    final Context context;
    final NetworkListener networkListener;

    Check3gResponseHandler(Context context, NetworkListener networkListener) {
        this.context = context;
        this.networkListener = networkListener;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseText, Throwable throwable) {
        Logger.log("onFailure " + throwable.getMessage());

        if (null != networkListener) {
            networkListener.onMobileNetwork();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseText) {
        Logger.log("check3G onSuccess " + responseText);

        // Only an empty body skips the second request; its text is passed unchanged as the posted
        // data.
        if (!TextUtils.isEmpty(responseText)) {
            // load mobile network data
            DataLoader.postDataInfo(responseText, new MobileNetworkInfoHandler(this));
        } else if (null != networkListener) {
            networkListener.onMobileNetwork();
        }
    }
}
