/*
 * Facebook ad listener that acts only on load, sending the tracking URLs from the activity's
 * advertisementData. Clicks and errors are ignored, and any exception during tracking is caught
 * and printed.
 */
package com.cyrarex.policy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.cyrarex.util.TrackingUtils;

final class FacebookAdTrackingListener implements com.facebook.ads.AdListener
{
	private BaseFragmentActivity activity;

	FacebookAdTrackingListener(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdClicked(Ad ad)
	{
	}

	@Override
	public final void onAdLoaded(Ad ad)
	{
		try
		{
			TrackingUtils.sendTracking(this.activity.advertisementData.Data.urlTrackingNCT, this.activity.advertisementData.Data.urlTrackingPartner);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(Ad ad, AdError adError)
	{
	}
}
