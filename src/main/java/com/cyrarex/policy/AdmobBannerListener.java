/*
 * When the AdMob banner loads, queues the top ad's tracking URLs on the fragment and sends them at
 * once only if the fragment is visible; otherwise setUserVisibleHint sends them later.
 */
package com.cyrarex.policy;

import com.google.android.gms.ads.AdListener;
import com.cyrarex.util.TrackingUtils;

final class AdmobBannerListener extends AdListener {
	private AdsListFragment fragment;

	AdmobBannerListener(AdsListFragment af) {
		fragment = af;
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		try {
			fragment.pendingTrackingNct = fragment.topAdData.Data.urlTrackingNCT;
			fragment.pendingTrackingPartner = fragment.topAdData.Data.urlTrackingPartner;

			// Clearing after sending stops setUserVisibleHint from reporting the same impression a
			// second time.
			if (fragment.userVisible) {
				TrackingUtils.sendTracking(fragment.pendingTrackingNct, 
						fragment.pendingTrackingPartner);
				fragment.pendingTrackingNct = "";
				fragment.pendingTrackingPartner = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
