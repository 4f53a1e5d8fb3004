/*
 * Adds a second, middle ad slot to the top-ad fragment. After the base class starts its top-ad
 * request, it requests the ADV_MID ad; MiddleAdResponseHandler parses that response into adInfo
 * and calls back one of the three abstract show methods. Subclasses decide where the fallback, the
 * banner view or the native ad appears.
 */
package com.cyrarex.ads;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.AdvertisementData;

public abstract class MiddleAdFragment extends BaseAdFragment {

    protected AdvertisementData adInfo;
    AdView middleAdView;
    com.facebook.ads.AdView middleFbAdView;
    NativeAdsManager middleNativeAdsManager;
    ImageView middleAdImage;
    AdRequest middleAdRequest;

    private TextHttpResponseHandler middleAdResponseHandler = new MiddleAdResponseHandler(this);

    public abstract void showFallbackAd();

    public abstract void showAdView(View adView);

    public abstract void showNativeAd(NativeAd ad);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DataLoader.get(
                URLProvider.getAdvertisement(getActivity(),
                        "ADV_MID"), false, middleAdResponseHandler);
    }
}
