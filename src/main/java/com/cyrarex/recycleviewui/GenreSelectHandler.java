/*
 * Handles a genre picked in the fragment's genre dialog. A different id resets paging to page 1
 * and reloads the list. Picking the same id only closes the dialog.
 */
package com.cyrarex.recycleviewui;

import com.cyrarex.dialog.GenreSelectedListener;

final class GenreSelectHandler implements GenreSelectedListener {
	private PlaylistFragment fragment;

	GenreSelectHandler(PlaylistFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onGenreSelected(String id, String genreName) {
		if (!id.equalsIgnoreCase(fragment.genreId)) {
			fragment.genreId = id;
			fragment.setPage(1);
			// This makes onPageLoaded clear the old genre's items before it adds the first page of
			// the new one.
			fragment.isReloading = true;
			fragment.setHasMore(true);
			fragment.adapter.updateGenre(genreName);
			
			fragment.loadPlaylists();
		}
		fragment.genreDialog.dismiss();
	}
}
