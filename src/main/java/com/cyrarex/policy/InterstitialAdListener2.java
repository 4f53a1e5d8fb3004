/*
 * AdMob interstitial listener that shows the ad as soon as it loads and then reports the popup
 * advertisement's tracking URLs; load failures are ignored.
 */
package com.cyrarex.policy;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrarex.util.TrackingUtils;

final class InterstitialAdListener2 extends AdListener
{
	private BaseFragmentActivity activity;
	private InterstitialAd interstitialAd;

	InterstitialAdListener2(BaseFragmentActivity activity, InterstitialAd interstitialAd)
	{
		this.activity = activity;
		this.interstitialAd = interstitialAd;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode)
	{
	}

	@Override
	public final void onAdLoaded()
	{
		try
		{
			// show is called only on an ad that reports it is loaded, and tracking follows it; any
			// exception is caught and printed.
			if (this.interstitialAd.isLoaded())
			{
				this.interstitialAd.show();
				TrackingUtils.sendTracking(this.activity.popupAdvertisementData.Data.urlTrackingNCT, this.activity.popupAdvertisementData.Data.urlTrackingPartner);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
