/*
 * Stores the tapped row's position in the artist adapter's selectedPosition, then shows its menu.
 * Menu actions and the delete confirmation then act on that row.
 */
package com.cyrarex.adapter;

import android.view.View;

final class PlaylistMoreClickListener implements View.OnClickListener {
	private ArtistSongAdapter adapter;
	private int position;
	
	PlaylistMoreClickListener(ArtistSongAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.menu.show(v);
	}
	
}
