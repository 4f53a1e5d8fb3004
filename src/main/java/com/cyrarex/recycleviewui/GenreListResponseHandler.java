/*
 * Parses the genre list fetched by PlaylistFragment into the fragment's genreList and shows the
 * first genre's name through the fragment's adapter. onFailure does nothing, so after a failed
 * request genreList keeps its old value, and while that value is null load2 requests the list
 * again.
 */
package com.cyrarex.recycleviewui;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.GenreListData;

import cz.msebera.android.httpclient.Header;

final class GenreListResponseHandler extends TextHttpResponseHandler {
	
	private PlaylistFragment fragment;

	GenreListResponseHandler(PlaylistFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			Gson gson = new Gson();
			// genreList is assigned before the code check, so a parsed response with a nonzero
			// code still leaves genreList non-null, and load2 then builds the dialog from it.
			fragment.genreList = gson.fromJson(responseString, GenreListData.class);
			if (fragment.genreList != null && fragment.genreList.code == 0) {
				if (fragment.genreList.listObject.listObject.length > 0) {
					fragment.adapter.updateGenre(fragment.genreList.listObject.listObject[0].GenreName);
				}
			}
		} catch (Exception e) {
			// A malformed body or a missing nested listObject ends up here.
			e.printStackTrace();
		}
	}
}
