/*
 * Sends the top ad's tracking URLs once the Facebook banner loads, immediately and regardless of
 * visibility; clicks and load errors are ignored, and exceptions from missing ad data are printed.
 */
package com.cyrarex.policy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.cyrarex.util.TrackingUtils;

final class FacebookAdListener implements AdListener {

	private AdsListFragment fragment;

	FacebookAdListener(AdsListFragment af) {
		fragment = af;
	}

	@Override
	public final void onAdClicked(Ad arg0) {

	}

	@Override
	public final void onAdLoaded(Ad arg0) {
		try {
			TrackingUtils
					.sendTracking(fragment.topAdData.Data.urlTrackingNCT,
							fragment.topAdData.Data.urlTrackingPartner);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onError(Ad arg0, AdError arg1) {

	}

}
