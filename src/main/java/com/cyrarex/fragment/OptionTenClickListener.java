/*
 * Opens the offline album screen with 10 and the id "1", which is the id OfflineSongFragment
 * treats as the whole library.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class OptionTenClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	OptionTenClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openOfflineAlbum(fragment.getActivity(), 10, "1");
	}
}
