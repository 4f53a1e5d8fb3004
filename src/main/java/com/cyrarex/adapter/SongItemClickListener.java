/*
 * When the row is tapped, plays the list starting at the row's fixed position. The call is skipped
 * if the list has shrunk below that position since binding.
 */
package com.cyrarex.adapter;

import android.view.View;

final class SongItemClickListener implements View.OnClickListener {
	private SongListAdapter adapter;
	private int position;

	SongItemClickListener(SongListAdapter songListAdapter, int position) {
		adapter = songListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (position < adapter.songs.size())
			adapter.playSongAt(position);
	}
	
}
