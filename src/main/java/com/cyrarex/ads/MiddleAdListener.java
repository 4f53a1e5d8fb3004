/*
 * Sends the middle ad's tracking URLs once the AdMob banner reports that it has loaded, without
 * waiting for visibility. A missing adInfo or missing ad data is caught and printed.
 */
package com.cyrarex.ads;

import com.google.android.gms.ads.AdListener;

import com.cyrarex.util.TrackingUtils;

import com.cyrarex.logging.Logger;

final class MiddleAdListener extends AdListener {

    private MiddleAdFragment fragment;

    MiddleAdListener(MiddleAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        try {
            Logger.log("onAdLoaded");
            TrackingUtils.sendTracking(fragment.adInfo.Data.urlTrackingNCT, fragment.adInfo.Data.urlTrackingPartner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
