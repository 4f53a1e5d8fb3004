/*
 * Listens to the single native ad shown in the middle slot. It reaches the fragment's adInfo
 * through the NativeAdsListener that created it and sends the tracking URLs when the ad loads;
 * errors and clicks are only logged.
 */
package com.cyrarex.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import com.cyrarex.util.TrackingUtils;

import com.cyrarex.logging.Logger;

final class NativeAdItemListener implements AdListener {

    private NativeAdsListener adsListener;

    NativeAdItemListener(NativeAdsListener adsListener) {
        this.adsListener = adsListener;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Logger.log("onError " + adError.getErrorMessage());
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Logger.log("onAdLoaded");
        TrackingUtils.sendTracking(adsListener.fragment.adInfo.Data.urlTrackingNCT, adsListener.fragment.adInfo.Data.urlTrackingPartner);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        Logger.log("onAdClicked");
    }
}
