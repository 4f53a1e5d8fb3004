/*
 * Handles taps on the playlist header: with a network connection it has the fragment open the
 * adapter's create-folder dialog, otherwise it only shows a toast from a string resource.
 */
package com.cyrarex.fragment;

import android.content.res.Resources;
import android.view.View;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class CloudPlaylistHeaderClickListener implements View.OnClickListener {
	
	private CloudPlaylistFragment fragment;

	CloudPlaylistHeaderClickListener(CloudPlaylistFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View view) {
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.onHeaderClick();
		} else {
			final Resources res = fragment.getActivity().getResources();
			AppUtils.showToast(fragment.getActivity(), res.getString(R.string.matketnoimang));
		}
	}
}
