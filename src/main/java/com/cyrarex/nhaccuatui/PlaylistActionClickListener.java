package com.cyrarex.nhaccuatui;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

/**
 * The playlist header buttons: the download button lets the user pick songs to download, any
 * other plays the whole playlist. Both wait until the songs have loaded.
 */
final class PlaylistActionClickListener implements View.OnClickListener {
	private PlaylistDetailActivity activity;

	PlaylistActionClickListener(PlaylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.songsFragment != null && activity.songsFragment.hasSongs()) {
			if (v.getId() == R.id.album_detail_activity_bnt_download) {
				activity.downloadPlaylist(activity.songsFragment.getSongs(), activity.playlist.playlistId);
			} else {
				activity.songsFragment.playAll();
			}
		}
	}
}
