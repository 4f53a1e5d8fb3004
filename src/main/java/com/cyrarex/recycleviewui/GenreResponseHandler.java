/*
 * Parses the genre list returned for the video list screen, stores it on the fragment and shows
 * the first genre's name in the list header; request failures are ignored.
 */
package com.cyrarex.recycleviewui;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.GenreListData;

import cz.msebera.android.httpclient.Header;

final class GenreResponseHandler extends TextHttpResponseHandler {

	private VideoListFragment fragment;
	
	GenreResponseHandler(VideoListFragment frg) {
		super();
		this.fragment = frg;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
    		Gson gson = new Gson();
    		// Stored even when code is nonzero, so load2 later builds the dialog from it instead
    		// of fetching again; a parse exception leaves the previous value in place.
    		fragment.genreList = gson.fromJson(responseString, GenreListData.class);
    		if (fragment.genreList != null && fragment.genreList.code == 0) {
    			// An empty genre array keeps the header's current genre text.
    			if (fragment.genreList.listObject.listObject.length > 0) {
        			String defaultGenre = fragment.genreList.listObject.listObject[0].GenreName;
        			fragment.adapter.updateGenre(defaultGenre);
    			}
    		}
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

}
