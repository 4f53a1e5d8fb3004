/*
 * Handles taps on the song genre filter button. While genreList is null a tap only requests the
 * genres. Once genres exist, the tap builds a GenreFilterDialog2 once from the parsed genre array,
 * shows it, and sets a SongGenreSelectListener so that picking a genre reloads the songs.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.dialog.GenreFilterDialog2;

final class SongFilterClickListener implements View.OnClickListener {
	private SongFragment songFragment;

	SongFilterClickListener(SongFragment f) {
		songFragment = f;
	}

	@Override
	public final void onClick(View view) {
		// genres not loaded yet: fetch them instead of opening the dialog
		if (songFragment.genreList == null) {
			songFragment.loadGenres();
		} else {
			if (songFragment.genreDialog == null) {
				songFragment.genreDialog = new GenreFilterDialog2(songFragment
						.getActivity(),
						songFragment.genreList.listObject.listObject);
			}
			songFragment.genreDialog.show();
			songFragment.genreDialog
					.setListener(new SongGenreSelectListener(songFragment));
		}
	}

}
