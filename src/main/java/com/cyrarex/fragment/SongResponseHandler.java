/*
 * Applies a genre song reply to SongFragment. For code 0 it clears the adapter when replaceOnLoad
 * is set, stores IsMore and appends every song. It then updates the footer, clears replaceOnLoad
 * and advances page, even when the code was not 0. Network failures and parse errors report
 * onLoadMoreFinished with the current page and leave page unchanged.
 */
package com.cyrarex.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongListData;

import cz.msebera.android.httpclient.Header;

final class SongResponseHandler extends TextHttpResponseHandler {

	private SongFragment fragment;

	SongResponseHandler(SongFragment fragment) {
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
			Gson gson = new Gson();
			SongListData songList = gson.fromJson(response, SongListData.class);
			if (songList != null && songList.code == 0) {
				if (fragment.replaceOnLoad) {
					fragment.adapter.clear();
					fragment.adapter.notifyDataSetChanged();
				}
				fragment.hasMore = songList.IsMore;
				// A null Data list throws here and lands in the catch block, so page and
				// replaceOnLoad keep their values.
				for (int i = 0; i < songList.Data.size(); i++) {
					fragment.adapter.add(songList.Data.get(i));
				}
			}
			if (!fragment.hasMore) {
				fragment.stopLoadMore();
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.finishLoadMore();
			// After a genre change the list is already visible, so showList runs only for the
			// first load. Page 1 with replaceOnLoad true skips it.
			if (fragment.page == 1 && !fragment.replaceOnLoad) {
				fragment.showList();
			}
			if (fragment.page == 1) {
				fragment.isAdded();
			}
			fragment.replaceOnLoad = false;
			fragment.page++;
		} catch (Exception e) {
			e.printStackTrace();
			fragment.onLoadMoreFinished(fragment.page);
		}
	}

}
