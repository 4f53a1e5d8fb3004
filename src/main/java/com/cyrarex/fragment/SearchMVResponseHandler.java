/*
 * Applies a video search reply to SearchMVFragment. On success it appends the videos, stores
 * hasMore, ends the load-more state, and shows the list when on page 1. On failure it ends loading
 * and undoes loadMore's increment, never going below page 1. The footer and list-visibility steps
 * are guarded by isAdded, but accepted videos reach the adapter even when the fragment is
 * detached.
 */
package com.cyrarex.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.VideoListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class SearchMVResponseHandler extends TextHttpResponseHandler {
	private SearchMVFragment fragment;

	SearchMVResponseHandler(SearchMVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
		endLoading();
		// endLoading has already run, so its page-1 check saw the page that failed. For example,
		// loadMore raises page from 2 to 3 and the request fails: page returns to 2, and the next
		// loadMore asks for 3 again.
		if (fragment.page > 1) {
			fragment.page--;
		}
	}

	/**
	 * The failure and parse-error paths share this method. It closes the load-more footer and, on
	 * page 1, replaces the progress view with the list.
	 */
	private void endLoading() {
		if (fragment.isAdded()) {
			fragment.finishLoadMore();
			if (fragment.page == 1) {
				fragment.showList();
			}
		}
	}

	@Override
	public final void onSuccess(int code, Header[] header, String response) {
		Logger.log(response);
		try {
			Gson gson = new Gson();
			VideoListData videoList = gson.fromJson(response,
					VideoListData.class);
			// Accepts only code 0 with a non-null list. Anything else hides the whole list on
			// the first page.
			if (videoList != null && videoList.code == 0
					&& videoList.videoList != null) {
				fragment.hasMore = videoList.IsMore;
				fragment.adapter.addVideos(videoList.videoList);
			} else {
				if (fragment.isAdded() && fragment.page == 1) {
					fragment.hideAll();
				}
			}
			if (fragment.isAdded()) {
				// A rejected reply leaves hasMore at its earlier value, so the load-more state
				// only changes when the server sent a new IsMore.
				if (!fragment.hasMore) {
					fragment.stopLoadMore();
				}
				fragment.adapter.notifyDataSetChanged();
				fragment.finishLoadMore();
				if (fragment.page == 1) {
					fragment.showList();
				}
			}
		} catch (Exception e) {
			// Parse errors are logged and the loading state is ended.
			e.printStackTrace();
			endLoading();
		}
	}

}
