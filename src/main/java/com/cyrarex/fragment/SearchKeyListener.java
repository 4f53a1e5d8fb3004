package com.cyrarex.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.cyrarex.util.TrackingUtils;

/**
 * When Enter is pressed in the search box, hides the keyboard, copies the box's text into
 * searchText and reloads the song list.
 */
final class SearchKeyListener implements View.OnKeyListener {
	private MediaStoreSongFragment songFragment;

	SearchKeyListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			TrackingUtils.hideKeyboard(
					this.songFragment.getActivity(),
					this.songFragment.searchEdit);
			songFragment.searchText = this.songFragment.searchEdit.getText()
					.toString();
			songFragment.loadSongs();
			// Returning true consumes Enter, so the box does not also handle the key itself; every
			// other key returns false and reaches the box as usual.
			return true;
		}

		return false;
	}
}
