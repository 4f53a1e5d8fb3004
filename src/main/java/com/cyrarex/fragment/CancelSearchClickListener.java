/*
 * Closes the song search: hides the search bar, leaves search mode, empties the box and hides the
 * keyboard, then reloads the full song list.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.TrackingUtils;

final class CancelSearchClickListener implements View.OnClickListener {
	private MediaStoreSongFragment songFragment;

	CancelSearchClickListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		songFragment.searchBar.setVisibility(View.INVISIBLE);
		// Search mode is turned off before the text is cleared, so the reload that the text
		// watcher triggers on setText already queries without the title filter.
		songFragment.searchVisible = false;
		songFragment.searchEdit.setText("");
		TrackingUtils.hideKeyboard(this.songFragment.getActivity(),
				this.songFragment.searchEdit);
		songFragment.loadSongs();
	}
}
