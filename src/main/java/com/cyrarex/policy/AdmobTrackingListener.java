/*
 * AdMob listener that, once a banner loads, reports the tracking URLs from the activity's
 * advertisementData; any exception raised on the way, such as from null data, is caught and
 * printed.
 */
package com.cyrarex.policy;

import com.google.android.gms.ads.AdListener;
import com.cyrarex.util.TrackingUtils;

final class AdmobTrackingListener extends AdListener
{
	private BaseFragmentActivity activity;

	AdmobTrackingListener(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded()
	{
		super.onAdLoaded();
		try
		{
			TrackingUtils.sendTracking(this.activity.advertisementData.Data.urlTrackingNCT, this.activity.advertisementData.Data.urlTrackingPartner);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
