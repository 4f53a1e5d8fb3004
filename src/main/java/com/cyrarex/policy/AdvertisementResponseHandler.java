/*
 * Parses the advertisement response into the activity's advertisementData and then calls initAds,
 * so ads are set up only after the data is assigned. Failures and empty bodies are ignored. A
 * parse error throws before the assignment, which leaves the previous data unchanged and skips
 * initAds.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.logging.Logger;

import cz.msebera.android.httpclient.Header;

final class AdvertisementResponseHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;

    AdvertisementResponseHandler(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                Logger.log(responseString);
                // handle response here
                Gson gson = new Gson();
                activity.advertisementData = gson.fromJson(responseString, AdvertisementData.class);
                activity.initAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
