/*
 * Handles the song menu for the row in selectedPosition. Delete (id 6) refuses a playing song with
 * a toast. Otherwise AppUtils.deleteDownloadedSong deletes it with the adapter's playlistId, and
 * the row leaves the list and the activity via removeSong before a redraw. Add (id 7) stores the
 * song id in AppSettings.offlineSongId, which PlaylistItemClickListener3 reads later, and calls
 * openOfflineAlbum with 16.
 */
package com.cyrarex.adapter;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class SongMenuListener2 implements ActionMenuListener {

	private SongListAdapter2 adapter;

	SongMenuListener2(SongListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onActionSelected(int itemId) {
		SongObject removeSong = null;
		boolean isPlaying = false;

		if (itemId == 6) {
			if ((this.adapter.songs != null)
					&& (this.adapter.selectedPosition < this.adapter.songs
							.size())) {
				// refreshSongs runs after either branch; an exception, such as a failed cast, is
				// printed and skips the refresh.
				try {

					int i = this.adapter.selectedPosition;
					removeSong = this.adapter.songs.get(i);
					isPlaying = (((BaseFragmentActivity) this.adapter.context)
							.isSongPlaying(removeSong.songId));

					if (!isPlaying) {
						AppUtils.deleteDownloadedSong(this.adapter.context,
								removeSong, this.adapter.playlistId);

						// Size is checked again so remove is never given an index past the end.
						if (this.adapter.songs.size() > i) {
							this.adapter.songs.remove(i);
						}

						((BaseFragmentActivity) this.adapter.context)
								.removeSong(removeSong.songId);

						this.adapter.notifyDataSetChanged();
					} else {
						AppUtils.showToast(
								this.adapter.context,
								this.adapter.context.getResources().getString(
										R.string.khongthexoabaihatdangplay));
					}

					((OfflineActivity) this.adapter.context).refreshSongs();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else if (itemId == 7) {
			if ((this.adapter.songs != null)
					&& (this.adapter.selectedPosition < this.adapter.songs
							.size())) {
				AppSettings.getInstance().offlineSongId = this.adapter.songs
						.get(this.adapter.selectedPosition).songId;

				AppUtils.openOfflineAlbum(this.adapter.context, 16, "");
			}
		}
	}
}
