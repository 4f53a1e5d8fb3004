/*
 * When the top AdMob banner loads, its tracking URLs are stored on the fragment. If the fragment
 * is already visible they are sent and cleared at once; otherwise setUserVisibleHint sends them
 * later.
 */
package com.cyrarex.ads;

import com.google.android.gms.ads.AdListener;

import com.cyrarex.util.TrackingUtils;

final class TopAdListener extends AdListener {
    private BaseAdFragment fragment;

    TopAdListener(BaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        try {
            fragment.trackingNct = fragment.topAdInfo.Data.urlTrackingNCT;
            fragment.trackingPartner = fragment.topAdInfo.Data.urlTrackingPartner;
            if (fragment.visible) {
                TrackingUtils.sendTracking(fragment.trackingNct, fragment.trackingPartner);
                fragment.trackingNct = "";
                fragment.trackingPartner = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
