/*
 * Handles artist list replies for SingerFragment. A code-0 reply appends its artists, clearing the
 * grid first when replaceOnLoad is set, and copies IsMore into hasMore. It turns auto-load off
 * when no more pages remain, then advances page and shows the grid. Failures, rejected codes and
 * parse errors show the lost-connection view on page 1 and end the load-more state. An empty body
 * shows that view on any page.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.ArtistListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class SingerResponseHandler extends TextHttpResponseHandler {
	private SingerFragment fragment;

	SingerResponseHandler(SingerFragment f) {
		fragment = f;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
		if (fragment.page == 1) {
			fragment.showLostConnection();
		}
		fragment.finishLoadingMore();
	}

	@Override
	public final void onSuccess(int code, Header[] header, String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				Logger.log("processResult");
				Gson gson = new Gson();
				ArtistListData artistListData = gson.fromJson(response,
						ArtistListData.class);
				if (artistListData != null && artistListData.code == 0) {
					// A code-0 reply with no artists still advances page and clears replaceOnLoad,
					// but leaves the grid and hasMore unchanged.
					if (artistListData.artistList.length > 0) {
						fragment.loadMoreEnabled = true;
						fragment.hasMore = artistListData.IsMore;
						if (fragment.replaceOnLoad) {
							fragment.adapter.clear();
							fragment.adapter.notifyDataSetChanged();
						}
						for (int i = 0; i < artistListData.artistList.length; i++) {
							fragment.adapter
									.addArtist(artistListData.artistList[i]);
						}
						fragment.adapter.notifyDataSetChanged();
						if (!fragment.hasMore) {
							fragment.disableAutoLoad();
						}
					}
					fragment.finishLoadingMore();
					if (fragment.page == 1) {
						fragment.isAdded();
					}
					fragment.replaceOnLoad = false;
					// page advances once per accepted reply, so after page 1 loads, the next
					// onLoadMore asks for page 2.
					fragment.page++;
					fragment.showList();
				} else {
					showLoadError();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showLoadError();
			}
		} else {
			fragment.showLostConnection();
		}
	}

	/**
	 * Rejected codes and parse errors share this method. Past page 1 the existing artists stay
	 * visible, and only the load-more state ends.
	 */
	private void showLoadError() {
		if (fragment.page == 1) {
			fragment.showLostConnection();
		}
		fragment.finishLoadingMore();
	}

}
