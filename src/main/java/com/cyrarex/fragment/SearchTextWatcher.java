package com.cyrarex.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the song list after every change to the search box, so results follow the typing.
 */
final class SearchTextWatcher implements TextWatcher {
	private MediaStoreSongFragment songFragment;

	SearchTextWatcher(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The text is read from searchEdit rather than from the editable passed in; both hold the
		// same content.
		songFragment.searchText = this.songFragment.searchEdit.getText()
				.toString();
		// This also runs for programmatic clears, where an empty searchText makes the filter match
		// all titles.
		songFragment.loadSongs();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
