package com.cyrarex.fragment;

import android.view.View;

/**
 * Plays every song the fragment's adapter currently holds, which is the result of the last
 * loadSongs with its search and sort applied.
 */
final class PlayAllClickListener implements View.OnClickListener {

	private MediaStoreSongFragment songFragment;

	PlayAllClickListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		songFragment.adapter.playAll();
	}

}
