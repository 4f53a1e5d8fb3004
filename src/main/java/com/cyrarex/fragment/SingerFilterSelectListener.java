/*
 * Applies a choice from the singer filter dialog. It sets the keyword for the artist request and
 * resets paging to page 1 with replaceOnLoad on, so the next reply replaces the grid contents. It
 * then relabels the button, starts loading and closes the dialog.
 */
package com.cyrarex.fragment;

import com.cyrarex.dialog.GenreSelectListener;

final class SingerFilterSelectListener implements GenreSelectListener {
	private SingerFragment fragment;

	SingerFilterSelectListener(SingerFragment f) {
		fragment = f;
	}

	@Override
	public final void onGenreSelected(String genre, int index) {
		// the first entry means "no filter"
		if (index == 0) {
			fragment.filterKeyword = "";
		} else {
			fragment.filterKeyword = genre;
		}
		fragment.hasMore = true;
		fragment.replaceOnLoad = true;
		fragment.page = 1;
		fragment.selectedFilterName = genre;
		fragment.selectedFilterName = genre;
		fragment.filterButton.setText(genre);
		fragment.loadArtists();
		fragment.filterDialog.dismiss();
	}
}
