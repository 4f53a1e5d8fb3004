/*
 * Sends the top ad's tracking URLs as soon as the Facebook banner loads, without the visibility
 * wait TopAdListener uses; errors and clicks are ignored.
 */
package com.cyrarex.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import com.cyrarex.util.TrackingUtils;

final class TopFbAdListener implements com.facebook.ads.AdListener {
	private BaseAdFragment fragment;
	TopFbAdListener(BaseAdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAdLoaded(Ad arg0) {
        TrackingUtils.sendTracking(fragment.topAdInfo.Data.urlTrackingNCT, fragment.topAdInfo.Data.urlTrackingPartner);
	}
	@Override
	public final void onError(Ad arg0, AdError arg1) {}
	@Override
	public final void onAdClicked(Ad arg0) {}
}
