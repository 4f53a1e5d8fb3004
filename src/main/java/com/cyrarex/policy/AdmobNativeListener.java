/*
 * Sends the top ad's tracking URLs as soon as the 300x300 AdMob view loads, without waiting for
 * the fragment to be visible; exceptions from missing ad data are printed and ignored.
 */
package com.cyrarex.policy;

import com.google.android.gms.ads.AdListener;
import com.cyrarex.util.TrackingUtils;

final class AdmobNativeListener extends AdListener {
	private AdsListFragment fragment;

	AdmobNativeListener(AdsListFragment af) {
		fragment = af;
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		try {
			TrackingUtils.sendTracking(fragment.topAdData.Data.urlTrackingNCT,
					fragment.topAdData.Data.urlTrackingPartner);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
