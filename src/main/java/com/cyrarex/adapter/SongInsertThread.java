/*
 * Inserts each song whose checkedStates entry is 1 into a playlist through OfflineCache, off the
 * main thread, matching flags to songs by index. The finally block finishes the
 * AddSongToPlaylistActivity whether the loop completes or throws.
 */
package com.cyrarex.adapter;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.AddSongToPlaylistActivity;

final class SongInsertThread extends Thread {

	private AddSongToPlaylistAdapter adapter;

	SongInsertThread(AddSongToPlaylistAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			try {
				// The loop ends through the return when i reaches the flag count; songs must be at
				// least that long.
				for (int i = 0;; i++) {
					if (i >= this.adapter.checkedStates.length) {
						return;
					}
					if (this.adapter.checkedStates[i] == 1) {
						OfflineCache.getInstance(this.adapter.context)
								.insertDeviceSongToPlaylist(
										(SongObject) this.adapter.songs.get(i));
					}
				}
			} catch (Exception ex) {

				// One failing insert stops the rest, and songs already inserted stay.
				ex.printStackTrace();
				return;
			}
		} finally {
			((AddSongToPlaylistActivity) this.adapter.context).finish();
		}

	}
}
