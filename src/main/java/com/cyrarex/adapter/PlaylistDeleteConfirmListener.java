/*
 * On a positive dialog result, copies the playlistId of the row at the artist adapter's
 * selectedPosition into selectedId. It then starts a PlaylistDeleteTask thread, which reads that
 * field.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;

final class PlaylistDeleteConfirmListener implements ConfirmDialogListener {
	private ArtistSongAdapter adapter;
    
    PlaylistDeleteConfirmListener(ArtistSongAdapter adapter) {
    	this.adapter = adapter;
    }
    
    @Override
    public final void onConfirmDialogResult(int selected) {
		if (selected > 0) {
			if (adapter.selectedPosition < adapter.playlists.size()) {
	        	adapter.selectedId = adapter.playlists.get(adapter.selectedPosition).playlistId;
	        	(new Thread(new PlaylistDeleteTask(adapter))).start();
	        }
		}
	}
}
