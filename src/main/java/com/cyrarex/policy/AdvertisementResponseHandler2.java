/*
 * Parses a popup advertisement reply into the activity's popupAdvertisementData and picks how to
 * show it. An AdMob or Facebook interstitial is started with the unit id; otherwise a web view
 * dialog shows the advertisement URL. Empty bodies and transport failures do nothing.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.dialog.WebViewDialog;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.util.TrackingUtils;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class AdvertisementResponseHandler2 extends TextHttpResponseHandler
{
	private BaseFragmentActivity activity;

	AdvertisementResponseHandler2(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int i, Header[] headers, String s)
	{
		if (!TextUtils.isEmpty(s))
		{
			try
			{
				Logger.log("onSuccess " + s);
				Gson gson = new Gson();
				this.activity.popupAdvertisementData = gson.fromJson(s, AdvertisementData.class);
				// Only code 0 with non-null Data is shown, but the parsed object stays stored on
				// the activity even when it is rejected.
				if (this.activity.popupAdvertisementData != null && this.activity.popupAdvertisementData.code == 0 && this.activity.popupAdvertisementData.Data != null)
				{
					if ("Admob".equals(this.activity.popupAdvertisementData.Data.Type))
					{
						this.activity.showAdmobInterstitial(this.activity.popupAdvertisementData.Data.id);
					}
					else if ("FB".equals(this.activity.popupAdvertisementData.Data.Type))
					{
						this.activity.showFacebookInterstitial(this.activity.popupAdvertisementData.Data.id);
					}
					else if (this.activity.popupAdvertisementData.Data.AdvData != null)
					{
						new WebViewDialog(this.activity, this.activity.popupAdvertisementData.Data.AdvData.Url).show();
						// In this handler tracking is sent only for the web view path, right after
						// the dialog is shown.
						TrackingUtils.sendTracking(this.activity.popupAdvertisementData.Data.urlTrackingNCT, this.activity.popupAdvertisementData.Data.urlTrackingPartner);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(int i, Header[] headers, String s, Throwable throwable)
	{
	}
}
