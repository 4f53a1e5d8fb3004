/*
 * Handles a genre pick from the filter dialog: a different genre resets paging to page 1, marks
 * the list to be replaced by the next response and reloads, and the dialog is dismissed either
 * way.
 */
package com.cyrarex.recycleviewui;

import com.cyrarex.dialog.GenreSelectedListener;

final class GenreSelectListener implements GenreSelectedListener {

	private VideoListFragment fragment;
	
	GenreSelectListener(VideoListFragment frg) {
		this.fragment = frg;
	}

	@Override
	public final void onGenreSelected(String genreId, String genreName) {
		// Compared ignoring case, so picking the current genre again only closes the dialog.
		if (!genreId.equalsIgnoreCase(fragment.genreId)) {
			fragment.genreId = genreId;
			VideoListFragment.resetPage(fragment, 1);
			VideoListFragment.setGenreChanged(fragment, true);
			VideoListFragment.setHasMore(fragment, true);
			fragment.adapter.updateGenre(genreName);
			fragment.loadVideos();
		}
		fragment.genreDialog.dismiss();
	}

}
