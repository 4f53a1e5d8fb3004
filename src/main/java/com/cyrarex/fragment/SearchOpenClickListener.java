package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.TrackingUtils;

/**
 * Opens the song search bar, turns on search mode and shows the keyboard. The list is not reloaded
 * here; the title filter takes effect at the next edit or Enter.
 */
final class SearchOpenClickListener implements View.OnClickListener {
	private MediaStoreSongFragment songFragment;

	SearchOpenClickListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		songFragment.searchBar.setVisibility(View.VISIBLE);
		// While this is true, every loadSongs filters by searchText.
		songFragment.searchVisible = true;
		TrackingUtils.showKeyboard(songFragment.getActivity(), songFragment.searchEdit);
	}
}
