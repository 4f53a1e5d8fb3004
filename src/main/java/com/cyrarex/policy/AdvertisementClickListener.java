/*
 * Click listener that opens the activity's current advertisement payload through AppUtils; any
 * exception, such as one from missing advertisement data, is caught and printed.
 */
package com.cyrarex.policy;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class AdvertisementClickListener implements View.OnClickListener
{
	private BaseFragmentActivity activity;

	AdvertisementClickListener(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			AppUtils.openAdvertisement(this.activity, this.activity.advertisementData.Data.AdvData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
