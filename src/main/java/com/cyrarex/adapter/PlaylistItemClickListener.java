/*
 * Opens the album detail screen for the tapped row, reading the row's playlistId as a numeric
 * album id.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

final class PlaylistItemClickListener implements View.OnClickListener {

	private PlaylistAdapter2 adapter;
	private int position;
	PlaylistItemClickListener(PlaylistAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The list may have shrunk since the row was bound, for example after a delete, so a stale
		// position does nothing. A non-numeric id makes parseLong throw.
		if (position < adapter.playlists.size()) {
			Long albumId = Long
					.parseLong(((PlaylistObject) adapter.playlists.get(position)).playlistId);
			AppUtils.openAlbumDetail(adapter.context, albumId.longValue());
		}
	}
}
