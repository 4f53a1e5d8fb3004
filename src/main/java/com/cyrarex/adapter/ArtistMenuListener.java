/*
 * Carries out the action picked from an artist row's menu in ArtistSongAdapter, using the row at
 * adapter.selectedPosition. Action ids 6, 7 and 8 match the items the adapter registers. Delete
 * asks for confirmation and hands the answer to PlaylistDeleteConfirmListener. Add opens
 * AddToPlaylistDialog with the row's id. Play loads that artist's songs from MediaStore and starts
 * them. Each row's playlistId holds an artist id, since the play query matches it against
 * ARTIST_ID.
 */
package com.cyrarex.adapter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Menu;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.dialog.AddToPlaylistDialog;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

final class ArtistMenuListener implements ActionMenuListener {

	private ArtistSongAdapter adapter;

	ArtistMenuListener(ArtistSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onActionSelected(int action) {
		if (action == Menu.NONE + 6) { // delete
			// Delete and add stop silently when there is no list or the stored position is past
			// its end, for example after a shorter list replaced it.
			if (adapter.playlists == null
					|| adapter.selectedPosition >= adapter.playlists.size())
				return;

			final ConfirmDialog2 dialog = new ConfirmDialog2(adapter.context,
					adapter.context.getResources().getString(
							R.string.bancomuonxoabaihatcuacasi));
			dialog.show();
			dialog.setListener(new PlaylistDeleteConfirmListener(adapter));

		} else if (action == Menu.NONE + 7) { // addto
			if (adapter.playlists == null
					|| adapter.selectedPosition >= adapter.playlists.size())
				return;

			final AddToPlaylistDialog dialog = new AddToPlaylistDialog(
					adapter.context,
					adapter.playlists.get(adapter.selectedPosition).playlistId);
			dialog.setListener(new NoOpPlaylistDialogAction(adapter));
			dialog.show();
		} else if (action == Menu.NONE + 8) { // play
			String playlistId = ((PlaylistObject) adapter.playlists
					.get(adapter.selectedPosition)).playlistId;
			String[] selection = { playlistId };
			// Songs return sorted by title, so playback is alphabetical. Columns follow
			// adapter.projection: 0 path, 1 id, 2 title, 4 artist.
			Cursor c = adapter.context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					adapter.projection,
					MediaStore.Audio.Media.ARTIST_ID + "=?", selection,
					MediaStore.Audio.Media.TITLE);
			ArrayList<SongObject> songs = new ArrayList<SongObject>();
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						SongObject song = new SongObject();
						song.songTitle = c.getString(2);
						song.streamURL = c.getString(0);
						song.singerName = c.getString(4);
						song.songId = c.getString(1);
						songs.add(song);
					} while (c.moveToNext());
				}
				c.close();
			}
			// An artist with no songs plays nothing. Otherwise playingPlaylistId is cleared and
			// playback starts at index 0.
			if (songs.size() > 0) {
				AppSettings.getInstance().playingPlaylistId = "";
				((BaseFragmentActivity) adapter.context).playSongs(songs, 0);
			}
		}
	}
}
