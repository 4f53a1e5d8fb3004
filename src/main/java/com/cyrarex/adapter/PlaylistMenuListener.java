/*
 * Carries out the action picked from an album row's menu, using the row at
 * adapter.selectedPosition. Action ids 6, 7 and 8 match the items PlaylistAdapter2 registers.
 * Delete asks for confirmation and hands the answer to AlbumDeleteConfirmListener. Add opens
 * AlbumAddToPlaylistDialog for the album. Play loads the album's songs from MediaStore and starts
 * them. Each row's playlistId is matched against ALBUM_ID.
 */
package com.cyrarex.adapter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Menu;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.dialog.AlbumAddToPlaylistDialog;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistMenuListener implements ActionMenuListener {

	private PlaylistAdapter2 adapter;

	PlaylistMenuListener(PlaylistAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onActionSelected(int action) {
		if (action == Menu.NONE + 6) { // delete
			// Delete and add stop silently when there is no list or the stored position is past
			// its end, for example after a delete removed rows.
			if (adapter.playlists == null
					|| adapter.selectedPosition >= adapter.playlists.size())
				return;

			final ConfirmDialog2 dialog = new ConfirmDialog2(adapter.context, adapter.context
					.getResources().getString(R.string.xoatatcaalbumvafile));
			dialog.show();
			// The listener is attached after show, so the dialog is already visible when it gets
			// its result target.
			dialog.setListener(new AlbumDeleteConfirmListener(adapter));

		} else if (action == Menu.NONE + 7) { // addto
			if (adapter.playlists == null
					|| adapter.selectedPosition >= adapter.playlists.size())
				return;

			final AlbumAddToPlaylistDialog dialog = new AlbumAddToPlaylistDialog(
					adapter.context,
					adapter.playlists.get(adapter.selectedPosition).playlistId);
			dialog.setListener(new PlaylistDialogCallback(adapter));
			dialog.show();
		} else if (action == Menu.NONE + 8) { // play
			String playlistId = ((PlaylistObject) adapter.playlists
					.get(adapter.selectedPosition)).playlistId;
			String[] selection = { playlistId };
			// Songs return sorted by title, so playback is alphabetical. Columns follow
			// adapter.projection: 0 path, 1 id, 2 title, 4 artist.
			Cursor c = adapter.context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					adapter.projection, MediaStore.Audio.Media.ALBUM_ID + "=?",
					selection, MediaStore.Audio.Media.TITLE);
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
			// An album with no songs plays nothing. Otherwise playingPlaylistId is cleared and
			// playback starts from the first song.
			if (songs.size() > 0) {
				AppSettings.getInstance().playingPlaylistId = "";
				((BaseFragmentActivity) adapter.context).playSongs(songs, 0);
			}
		}
	}
}
