/*
 * Opens the add-song-to-playlist screen for the fragment's albumId, which is read at tap time so
 * any later change to it is picked up.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class AddSongClickListener implements View.OnClickListener {
	private OfflineSongFragment fragment;

	AddSongClickListener(OfflineSongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openAddSongToPlaylist(fragment.getActivity(), fragment.albumId);
	}
}
