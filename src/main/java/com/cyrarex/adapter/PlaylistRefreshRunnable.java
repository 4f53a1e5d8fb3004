/*
 * Runs on the main thread after DeletePlaylistThread's database work: removes the row at the saved
 * position and redraws. When the list is empty, the OfflineActivity switches to tab 0.
 */
package com.cyrarex.adapter;

import com.cyrarex.nhaccuatui.OfflineActivity;

final class PlaylistRefreshRunnable implements Runnable {

	private DeletePlaylistThread deleteTask;

	PlaylistRefreshRunnable(DeletePlaylistThread deleteTask) {
		this.deleteTask = deleteTask;
	}

	@Override
	public final void run() {
		this.deleteTask.adapter.playlists.remove(this.deleteTask.position);
		this.deleteTask.adapter.notifyDataSetChanged();
		if (this.deleteTask.adapter.playlists.size() == 0) {
			((OfflineActivity) this.deleteTask.adapter.context).selectTab(0);
		}

	}
}
