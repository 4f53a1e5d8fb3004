/*
 * On every tap, opens the offline album screen with 11 and an empty string as its arguments, with
 * no checks.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class OptionElevenClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	OptionElevenClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openOfflineAlbum(fragment.getActivity(), 11, "");
	}
}
