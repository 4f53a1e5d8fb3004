/*
 * Click listener for the image banner that opens the fragment's advertisement payload within the
 * fragment's activity; any exception, such as from absent data, is caught and printed.
 */
package com.cyrarex.policy;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class ImageAdClickListener implements View.OnClickListener
{
	private BannerAdFragment fragment;

	ImageAdClickListener(BannerAdFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			AppUtils.openAdvertisement(this.fragment.getActivity(), this.fragment.advertisementData.Data.AdvData);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
