/*
 * When an AdMob banner finishes loading, sends the two tracking URLs from the activity's
 * advertisementData. If that data is missing, the exception is only printed.
 */
package com.cyrarex.policy;

import com.google.android.gms.ads.AdListener;
import com.cyrarex.util.TrackingUtils;

final class AdLoadedListener extends AdListener {
    private BaseFragmentActivity activity;

    AdLoadedListener(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        try {
            // track admob banner view
            TrackingUtils.sendTracking(activity.advertisementData.Data.urlTrackingNCT,
                    activity.advertisementData.Data.urlTrackingPartner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
