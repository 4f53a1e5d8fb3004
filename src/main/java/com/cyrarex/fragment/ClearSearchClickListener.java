package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.util.TrackingUtils;

/**
 * Empties the search box but keeps the search bar open and the keyboard up.
 */
final class ClearSearchClickListener implements View.OnClickListener {

	private MediaStoreSongFragment songFragment;

	ClearSearchClickListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// This text change fires SearchTextWatcher, which sets searchText to "" and reloads; the
		// pattern "%%" then matches every non-null title.
		songFragment.searchEdit.setText("");
		TrackingUtils.showKeyboard(this.songFragment.getActivity(),
				songFragment.searchEdit);
	}
}
