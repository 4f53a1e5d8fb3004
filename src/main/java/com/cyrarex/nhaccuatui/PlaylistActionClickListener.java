package com.cyrarex.nhaccuatui;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

/**
 * The playlist header buttons: the cloud button copies the playlist to the user's cloud, the
 * download button lets the user pick songs to download, any other plays the whole playlist. The
 * last two wait until the songs have loaded.
 */
final class PlaylistActionClickListener implements View.OnClickListener {
	private PlaylistDetailActivity activity;

	PlaylistActionClickListener(PlaylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.album_detail_activity_bnt_cloud) {
			activity.addPlaylistToCloud(activity.playlist.playlistId);
		} else if (activity.songsFragment != null && activity.songsFragment.hasSongs()) {
			if (v.getId() == R.id.album_detail_activity_bnt_download) {
				activity.downloadPlaylist(activity.songsFragment.getSongs(), activity.playlist.playlistId);
			} else {
				activity.songsFragment.playAll();
			}
		}
	}
}
