/*
 * Applies a genre picked in the song filter dialog. It stores the id and name on SongFragment and
 * restarts at page 1 with replaceOnLoad on, so the next reply replaces the current songs. It then
 * relabels the button, loads songs and dismisses the dialog.
 */
package com.cyrarex.fragment;

import com.cyrarex.dialog.GenreSelectedListener;

final class SongGenreSelectListener implements GenreSelectedListener {
	private SongFragment songFragment;

	SongGenreSelectListener(SongFragment f) {
		songFragment = f;
	}

	@Override
	public final void onGenreSelected(String id, String name) {
		songFragment.genreId = id;
		songFragment.page = 1;
		songFragment.hasMore = true;
		songFragment.replaceOnLoad = true;
		songFragment.genreName = name;
		songFragment.filterButton.setText(name);
		songFragment.loadSongs();
		songFragment.genreDialog.dismiss();
	}

}
