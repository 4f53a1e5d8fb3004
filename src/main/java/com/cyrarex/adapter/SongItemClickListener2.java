/*
 * Plays the list from the tapped row through the adapter, ignoring a position no longer inside the
 * list.
 */
package com.cyrarex.adapter;

import android.view.View;

final class SongItemClickListener2 implements View.OnClickListener {

	private SongListAdapter2 adapter;
	private int position;

	SongItemClickListener2(SongListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if(position < this.adapter.songs.size())
			this.adapter.playSong(position);
	}
}
