package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.AppUtils;

/**
 * Opens the loaded advertisement when its view is tapped.
 */
final class AdvClickListener implements View.OnClickListener {
	private HomeFragment fragment;

	AdvClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// If midAdData or its Data is not there yet, the exception is printed and the tap does
		// nothing.
		try {
			AppUtils.openAdvertisement(this.fragment.getActivity(),
					this.fragment.midAdData.Data.AdvData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
