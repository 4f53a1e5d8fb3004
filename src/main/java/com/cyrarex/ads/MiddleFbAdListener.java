/*
 * Sends the middle ad's tracking URLs when the Facebook banner loads; errors and clicks are
 * ignored.
 */
package com.cyrarex.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import com.cyrarex.util.TrackingUtils;

import com.cyrarex.logging.Logger;

final class MiddleFbAdListener implements com.facebook.ads.AdListener {

    private MiddleAdFragment fragment;

    MiddleFbAdListener(MiddleAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Ad arg0, AdError arg1) {}

    @Override
    public final void onAdLoaded(Ad arg0) {
        Logger.log("onAdLoaded");
        TrackingUtils.sendTracking(fragment.adInfo.Data.urlTrackingNCT, fragment.adInfo.Data.urlTrackingPartner);
    }

    @Override
    public final void onAdClicked(Ad arg0) {}

}
