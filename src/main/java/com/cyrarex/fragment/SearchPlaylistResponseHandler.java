/*
 * Parses a playlist search reply for SearchPlaylistFragment and adds each playlist to its adapter.
 * It then updates hasMore, the load-more footer and, on the first page, the visible list. A failed
 * request ends loading and steps page back by one when page is above 1, undoing loadMore's
 * increment. A parse error only ends loading and leaves page as it is.
 */
package com.cyrarex.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.PlaylistListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class SearchPlaylistResponseHandler extends TextHttpResponseHandler {
	private SearchPlaylistFragment fragment;

	SearchPlaylistResponseHandler(SearchPlaylistFragment f) {
		fragment = f;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
		// endLoading runs before page is stepped back, so it uses the page that failed. For
		// example, a failure on page 3 keeps the list as it is and leaves page at 2.
		endLoading();
		if (fragment.page > 1) {
			fragment.page--;
		}
	}

	/**
	 * The failure and parse-error paths share this method. The list replaces the progress view
	 * only while the first page is loading.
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
			PlaylistListData playlistList = gson.fromJson(response,
					PlaylistListData.class);
			// Success needs code 0 and a non-null listObject. Otherwise the whole list is hidden on
			// the first page.
			if (playlistList != null && playlistList.code == 0
					&& playlistList.listObject != null) {
				fragment.hasMore = playlistList.IsMore;
				// Playlists are added one at a time in server order. The single
				// notifyDataSetChanged below refreshes the list once for the whole page.
				for (int i = 0; i < playlistList.listObject.size(); i++) {
					fragment.adapter.addPlaylist(playlistList.listObject
							.get(i));
				}
			} else {
				if (fragment.isAdded() && fragment.page == 1) {
					fragment.hideAll();
				}
			}
			// This block also runs for rejected replies, so the footer is closed even when nothing
			// was added.
			if (fragment.isAdded()) {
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
			// A parse failure is logged and the loading state is ended.
			e.printStackTrace();
			endLoading();
		}
	}

}
