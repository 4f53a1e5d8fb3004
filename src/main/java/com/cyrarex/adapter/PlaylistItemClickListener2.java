/*
 * Opens the artist detail for the row's fixed position after checking that the position is still
 * in range. The stored playlistId is parsed as a long, so a non-numeric id throws
 * NumberFormatException.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class PlaylistItemClickListener2 implements View.OnClickListener {
	private ArtistSongAdapter adapter;
	private int position;
	
	PlaylistItemClickListener2(ArtistSongAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (position < adapter.playlists.size()) {
			long id = Long.parseLong(adapter.playlists.get(position).playlistId);
			AppUtils.openArtistDetail(adapter.context, id);
		}
	}
}
