/*
 * Parses the genre list for a SongFragment and, when the reply has code 0 and at least one genre,
 * stores the first genre's name and puts it on the filter button. A failed request leaves
 * genreList untouched, so a later filter tap fetches the genres again.
 */
package com.cyrarex.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.GenreListData;

import cz.msebera.android.httpclient.Header;

final class GenreListResponseHandler extends TextHttpResponseHandler {
	private SongFragment fragment;

	GenreListResponseHandler(SongFragment f) {
		fragment = f;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
	}

	@Override
	public final void onSuccess(int code, Header[] header, String response) {
		try {
			Gson gson = new Gson();
			// genreList is replaced by any parsed reply, including one with a non-zero code.
			fragment.genreList = gson.fromJson(response, GenreListData.class);
			if (fragment.genreList != null && fragment.genreList.code == 0
					&& fragment.genreList.listObject.listObject.length > 0) {
				fragment.genreName = fragment.genreList.listObject.listObject[0].GenreName;
				fragment.filterButton.setText(fragment.genreName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
