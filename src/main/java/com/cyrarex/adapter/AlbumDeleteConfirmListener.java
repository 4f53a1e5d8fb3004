/*
 * Handles the answer to the album delete confirmation. On a positive result it copies the selected
 * album's id into adapter.selectedId and starts AlbumSongsDeleteTask on a new thread. The id is
 * written before the thread starts because the task reads it from the adapter.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.model.PlaylistObject;

import com.cyrarex.logging.Logger;

final class AlbumDeleteConfirmListener implements ConfirmDialogListener {
	private PlaylistAdapter2 adapter;

	AlbumDeleteConfirmListener(PlaylistAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onConfirmDialogResult(int values) {
		if (values > 0
				&& adapter.selectedPosition < adapter.playlists.size()) {
			adapter.selectedId = ((PlaylistObject) adapter.playlists
					.get(adapter.selectedPosition)).playlistId;
			Logger.log("deleteListSong");
			Thread thread = new Thread(new AlbumSongsDeleteTask(adapter));
			thread.start();
		}
	}
}
