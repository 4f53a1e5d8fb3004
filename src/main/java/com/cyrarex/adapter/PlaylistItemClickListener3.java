/*
 * Handles a tap on a playlist row: outside add-song mode, AppUtils.openOfflineAlbum opens the
 * playlist. In add-song mode, one song goes into the tapped playlist: the downloaded song named by
 * AppSettings.offlineSongId if set, else AppSettings.deviceSong. Success shows a toast and
 * finishes the OfflineActivity; a rejected insert shows another toast. Exceptions are printed and
 * swallowed.
 */
package com.cyrarex.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistItemClickListener3 implements View.OnClickListener {
	
	private PlaylistAdapter3 adapter;
	private int position;

	PlaylistItemClickListener3(PlaylistAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		try {
			if (!this.adapter.addSongMode) {
				AppUtils.openOfflineAlbum(this.adapter.context,
						10,
						this.adapter.playlists.get(position).playlistId);
			} else {
				// them bai hat vao playlists

				String playlistId = this.adapter.playlists.get(position).playlistId;
				// A non-empty offlineSongId takes priority over deviceSong.
				if (!TextUtils.isEmpty(AppSettings.getInstance().offlineSongId)) {
					SongObject song = OfflineCache.getInstance(
							this.adapter.context).getDownloadedSongsByID(
							AppSettings.getInstance().offlineSongId);
					// When no downloaded song has that id, nothing happens and the activity stays
					// open.
					if (song != null) {
						// The stored stream path is kept before streamURL is overwritten, and
						// passed to insertSong as a separate argument.
						String lPath = song.streamURL;
						song.PlaylistID = playlistId;
						song.streamURL = "http://";
						// Checking song id and playlist id first keeps the same song from being
						// added twice.
						if (!OfflineCache.getInstance(this.adapter.context)
								.existedSongInPlaylist(song.songId, playlistId)) {
							OfflineCache.getInstance(this.adapter.context)
									.insertSong(song, lPath);
							AppUtils.showToast(
									this.adapter.context,
									this.adapter.context.getResources()
											.getString(
													R.string.dathembaihatvaoplaylist));
							((OfflineActivity) this.adapter.context).finish();
						} else
							AppUtils.showToast(
									this.adapter.context,
									this.adapter.context.getResources()
											.getString(
													R.string.baihatdacotrongplaylist));
					}
				} else {
					// deviceSong is the object held in AppSettings, so setting its playlist, key
					// and Status changes the shared instance. A false result from
					// insertDeviceSongToPlaylist shows the same toast as a duplicate downloaded
					// song.
					SongObject song = AppSettings.getInstance().deviceSong;
					if (song != null) {
						song.PlaylistID = playlistId;
						song.songKey = song.songId;
						song.Status = 2;
						if (OfflineCache.getInstance(this.adapter.context)
								.insertDeviceSongToPlaylist(song)) {
							AppUtils.showToast(
									this.adapter.context,
									this.adapter.context.getResources()
											.getString(
													R.string.dathembaihatvaoplaylist));
							((OfflineActivity) this.adapter.context).finish();
						} else
							AppUtils.showToast(
									this.adapter.context,
									this.adapter.context.getResources()
											.getString(
													R.string.baihatdacotrongplaylist));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
