/*
 * Receives the banner advertisement reply for a BannerAdFragment, stores the parsed data on it and
 * asks it to show the banner.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.AdvertisementData;

import cz.msebera.android.httpclient.Header;

final class BannerAdResponseHandler extends TextHttpResponseHandler
{
	private BannerAdFragment fragment;

	BannerAdResponseHandler(BannerAdFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int i, Header[] headers, String s)
	{
		if (!TextUtils.isEmpty(s))
		{
			try
			{
				Gson gson = new Gson();
				fragment.advertisementData = gson.fromJson(s, AdvertisementData.class);
				fragment.showAdvertisement();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				// This runs whether parsing or showing succeeded or threw, so the fragment learns
				// that the request ended; an empty body skips the whole block.
				fragment.onAdvertisementRequestDone();
			}
		}
	}

	@Override
	public final void onFailure(int i, Header[] headers, String s, Throwable throwable)
	{
		fragment.onAdvertisementRequestDone();
	}
}
