/*
 * Deletes every song of one album off the main thread and reports the outcome through the
 * adapter's handler. It loads the album's songs from MediaStore by adapter.selectedId. If any of
 * them is the stream now playing, it deletes nothing. Otherwise it removes each song's file and
 * MediaStore row. The handler gets arg1 1 when the delete is refused and 2 when it is done.
 */
package com.cyrarex.adapter;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

final class AlbumSongsDeleteTask implements Runnable {

	private PlaylistAdapter2 adapter;

	AlbumSongsDeleteTask(PlaylistAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void run() {
		try {
			// An empty id skips everything, so no message is sent.
			if (!TextUtils.isEmpty(adapter.selectedId)) {
				String[] selectedAlbums = { adapter.selectedId };
				Cursor c = adapter.context.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						adapter.projection, MediaStore.Audio.Media.ALBUM_ID + "=?",
						selectedAlbums, MediaStore.Audio.Media.TITLE);
				// Columns are read by index in adapter.projection order: 0 path, 1 id, 2 title, 4
				// artist.
				ArrayList<SongObject> songs = new ArrayList<SongObject>();
				if (c != null) {
					if (c.moveToFirst()) {
						do {
							SongObject song = new SongObject();
							song.streamURL = c.getString(0);
							song.songId = c.getString(1);
							song.songTitle = c.getString(2);
							song.singerName = c.getString(4);
							songs.add(song);

						} while (c.moveToNext());
					}
					c.close();
				}

				// Example: with 3 songs and the second one playing, deleting turns false, nothing
				// is removed and arg1 is 1. An album with no songs sends no message, so its row
				// stays.
				if (songs.size() > 0) {
					adapter.deleting = true;
					BaseFragmentActivity activity = ((BaseFragmentActivity) adapter.context);
					String currentStreamingUrl = activity.getCurrentStreamUrl();
					for (int i = 0; i < songs.size(); i++) {
						if (currentStreamingUrl.equals(songs.get(i).streamURL)) {
							adapter.deleting = false;
							break;
						}
					}

					Message message = new Message();
					if (adapter.deleting) {
						for (int i = 0; i < songs.size(); i++) {
							AppUtils.deleteSongFile(adapter.context, songs.get(i).streamURL);
							AppUtils.deleteMediaStoreEntry(adapter.context, songs.get(i).songId);
						}
						message.arg1 = 2;
					} else
						message.arg1 = 1;

					adapter.handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
