/*
 * On tap, starts playback from the first song in the fragment's adapter and opens the player;
 * nothing happens when the adapter is null or empty.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class ClearAllClickListener implements View.OnClickListener {
	private OfflineSongFragment fragment;

	ClearAllClickListener(OfflineSongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
			fragment.adapter.playSong(0);
			AppUtils.openPlayer(fragment.getActivity());
		}
	}
}
