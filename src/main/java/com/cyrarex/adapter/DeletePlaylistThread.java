/*
 * Deletes one offline playlist off the main thread, removing its songs from OfflineCache before
 * the playlist itself, then posting PlaylistRefreshRunnable to the main looper. The
 * OfflineActivity's progress display is hidden in the finally block, whether the deletion succeeds
 * or throws.
 */
package com.cyrarex.adapter;

import android.os.Handler;
import android.os.Looper;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.OfflineActivity;

final class DeletePlaylistThread extends Thread {

	/**
	 * Package-visible so PlaylistRefreshRunnable can reach the adapter's list and context.
	 */
	final PlaylistAdapter3 adapter;
	private PlaylistObject playlist;
	/**
	 * Index of the row PlaylistRefreshRunnable removes once the database work is done.
	 */
	final int position;

	DeletePlaylistThread(PlaylistAdapter3 adapter, PlaylistObject playlist, int position) {
		this.adapter = adapter;
		this.playlist = playlist;
		this.position = position;
	}

	@Override
	public final void run() {
		try {
			OfflineCache.getInstance(this.adapter.context).deleteAllSongsOfPlaylist(
					this.playlist.playlistId);
			OfflineCache.getInstance(this.adapter.context).deletePlaylist(this.playlist.playlistId);
			// The row leaves the list on the UI thread, in PlaylistRefreshRunnable.
			new Handler(Looper.getMainLooper()).post(new PlaylistRefreshRunnable(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			((OfflineActivity) this.adapter.context).hideProgress();
		}

	}
}
