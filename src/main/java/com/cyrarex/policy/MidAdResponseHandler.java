/*
 * Stores the parsed mid-list ad config on the fragment and calls onMidAdLoaded when it has code 0
 * and the fragment is attached. A failed request re-checks whatever an earlier success left, so a
 * loaded ad is reported again; malformed JSON throws before the assignment, keeping the old value,
 * and is printed.
 */
package com.cyrarex.policy;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.AdvertisementData;
import cz.msebera.android.httpclient.Header;

final class MidAdResponseHandler extends TextHttpResponseHandler {

    private AdsListFragment fragment;

    MidAdResponseHandler(AdsListFragment af) {
        fragment = af;
    }

    @Override
    public final void onFailure(int arg0, Header[] arg1, String arg2, 
      Throwable arg3) {
        try {
            if (fragment.isAdded() && fragment.midAdData != null 
              && fragment.midAdData.code == 0) {
                fragment.onMidAdLoaded();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public final void onSuccess(int arg0, Header[] arg1, String arg2) {

        try {
            Gson gson = new Gson();
            fragment.midAdData = gson.fromJson(arg2, 
              AdvertisementData.class);
            if (fragment.isAdded() && fragment.midAdData != null
                    && fragment.midAdData.code == 0) {
                fragment.onMidAdLoaded();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
