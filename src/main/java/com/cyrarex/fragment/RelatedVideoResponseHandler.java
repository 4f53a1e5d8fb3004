/*
 * Turns a related-video reply into list updates for RelatedVideoFragment. It parses the JSON,
 * appends the videos, copies IsMore into hasMore, picks the footer state and advances page.
 * Network failures and parse errors both report onLoadMoreFinished with the current page.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.VideoListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class RelatedVideoResponseHandler extends TextHttpResponseHandler {
	private RelatedVideoFragment fragment;

	RelatedVideoResponseHandler(RelatedVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
		fragment.onLoadMoreFinished(fragment.page);
	}

	@Override
	public final void onSuccess(int code, Header[] header, String response) {
		try {
			// An empty body skips everything, including showList.
			if (!TextUtils.isEmpty(response)) {
				Logger.log(response);
				Gson gson = new Gson();
				fragment.videoData = gson.fromJson(response,
						VideoListData.class);
				// Codes 0 and 1 are both accepted. Any other code skips the append and the page
				// advance, but showList still runs.
				if (fragment.videoData != null && fragment.videoData.code < 2) {
					fragment.hasMore = fragment.videoData.IsMore;
					fragment.adapter.addItems(fragment.videoData.videoList);
					if (fragment.videoData.IsMore) {
						fragment.finishLoadMore();
					} else {
						fragment.stopLoadMore();
					}
					// page moves forward only after an append, so a failed load asks for the same
					// page again.
					fragment.page++;
				}
				fragment.showList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.onLoadMoreFinished(fragment.page);
		}
	}

}
