/*
 * Opens the top ad's target when the image banner is clicked, reading the fragment's topAdData at
 * click time; any exception, such as missing ad data, is printed and dropped.
 */
package com.cyrarex.policy;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class AdClickListener implements View.OnClickListener {

	private AdsListFragment fragment;

	AdClickListener(AdsListFragment af) {
		fragment = af;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			AppUtils.openAdvertisement(fragment.getActivity(),
					fragment.topAdData.Data.AdvData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
