package com.cyrarex.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import com.cyrarex.logging.Logger;

final class NativeAdsListener implements NativeAdsManager.Listener {

    /**
     * Package-visible so that NativeAdItemListener can reach the fragment's adInfo through this
     * listener.
     */
    final MiddleAdFragment fragment;

    NativeAdsListener(MiddleAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdError(AdError error) {
        Logger.log("onAdError " + error.getErrorMessage());
    }

    @Override
    public final void onAdsLoaded() {
        // Nothing is shown if the fragment has been detached, or if nextNativeAd returns null. The
        // per-ad listener is attached before the ad is handed to showNativeAd.
        if (fragment.isAdded()) {
            final NativeAd ad = fragment.middleNativeAdsManager.nextNativeAd();
            if (ad != null) {
                ad.setAdListener(new NativeAdItemListener(NativeAdsListener.this));
                fragment.showNativeAd(ad);
            }
        }
    }
}
