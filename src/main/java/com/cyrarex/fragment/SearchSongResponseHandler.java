package com.cyrarex.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

/**
 * Appends one page of song search results to the fragment's adapter.
 */
final class SearchSongResponseHandler extends TextHttpResponseHandler {

	private SearchSongFragment fragment;

	SearchSongResponseHandler(SearchSongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
		// page is private to the fragment, so it is not stepped back; only the loading ends.
		endLoading();
	}

	private void endLoading() {
		if (fragment.isAdded()) {
			fragment.finishLoadMore();
			fragment.showList();
		}
	}

	@Override
	public final void onSuccess(int code, Header[] header, String response) {
		try {
			Logger.log(response);
			Gson gson = new Gson();
			SongListData songList = gson.fromJson(response, SongListData.class);
			// Only code 0 is accepted. A null Data list is treated as an empty page.
			if (songList != null && songList.code == 0) {
				fragment.hasMore = songList.IsMore;
				for (int i = 0; songList.Data != null && i < songList.Data.size(); i++) {
					fragment.adapter.add(songList.Data.get(i));
				}
			} else {
				if (fragment.isAdded()) {
					fragment.hideAll();
				}
			}
			if (fragment.isAdded()) {
				// A rejected response keeps the earlier hasMore.
				if (!fragment.hasMore) {
					fragment.stopLoadMore();
				}
				fragment.finishLoadMore();
				// Unlike the video and playlist searches, the loading view is hidden after every
				// page.
				fragment.showList();
				fragment.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			endLoading();
		}
	}

}
