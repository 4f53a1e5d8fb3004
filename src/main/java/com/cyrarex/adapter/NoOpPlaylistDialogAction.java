/*
 * A playlist-dialog listener with no behaviour. The artist adapter argument is discarded.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.PlaylistDialogListener;

final class NoOpPlaylistDialogAction implements PlaylistDialogListener {
	NoOpPlaylistDialogAction(ArtistSongAdapter adapter) {
		
	}
}
