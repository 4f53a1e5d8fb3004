/*
 * Deletes from the device the songs marked in a SongDownloadAdapter's selection array, then
 * rescans media and closes the hosting DeleteSongDeviceActivity. The song the player currently has
 * loaded is never deleted. It runs as a Runnable that the adapter starts on a new thread, and it
 * reads the adapter's songs, selection and context fields directly.
 */
package com.cyrarex.adapter;

import android.text.TextUtils;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.DeleteSongDeviceActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import java.io.File;

final class DeleteSelectedSongsTask implements Runnable {

	private SongDownloadAdapter adapter;

	DeleteSelectedSongsTask(SongDownloadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			// When setSongs has never run there is no selection array, and nothing happens, not
			// even the rescan or finish.
			if (adapter.selection != null) {
				for (int i = 0; i < adapter.selection.length; i++) {
					SongObject song = adapter.songs.get(i);
					SongObject currentSong = PlayerService.getInstance().getCurrentSong();
					// Clearing the flag here keeps the loaded song's file even if the user checked
					// it.
					if (currentSong != null && currentSong.songId.equals(
							adapter.songs.get(i).songId)) {
						adapter.selection[i] = 0;
					}
					// A value of 1 means checked; 0 means unchecked.
					if (adapter.selection[i] == 1) {
						// The file is removed three ways: the offline cache entries for its link,
						// the file at that path if the path is non-empty, and its media store
						// entry by song id.
						OfflineCache.getInstance(adapter.context).deleteAllSongsFileByLink(song.streamURL);
						if (!TextUtils.isEmpty(song.streamURL)) {
							File file = new File(song.streamURL);
							file.delete();
						}
						AppUtils.deleteMediaStoreEntry(adapter.context, song.songId);
					}
				}
				AppUtils.scanMediaFolder(adapter.context);
				((DeleteSongDeviceActivity) adapter.context).finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
