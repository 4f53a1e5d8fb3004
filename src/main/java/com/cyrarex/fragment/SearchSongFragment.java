/*
 * Displays song search results for the saved keyword and search type, requesting twenty songs per
 * page and passing replies to SearchSongResponseHandler. Only loadMore and refresh change page;
 * the handler never touches it. An adapter that survives view recreation is reattached and shown
 * without a new request.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

public final class SearchSongFragment extends AdsListFragment {
	private int page = 1;

	private int pageSize = 20;

	/**
	 * This is set when a rebuilt view finds an existing adapter, so the list is shown at once
	 * instead of the progress view.
	 */
	private boolean needsReload = false;

	SongListAdapter3 adapter = null;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "SearchSongFragment");
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		if (adapter == null) {
			adapter = new SongListAdapter3(getActivity());
			showProgress();
			loadSearchData();
		} else {
			needsReload = true;
		}
		// Here the adapter is set before addLoadMoreFooter, unlike the other search fragments.
		getListView().setAdapter(adapter);
		getListView().setDividerHeight(0);
		addLoadMoreFooter();
		if (needsReload) {
			needsReload = false;
			showList();
		}

	}

	private void loadSearchData() {
		if (getActivity() != null && isAdded()) {
			Logger.log("loadData");
			String key = AppUtils
					.getStringPref("KEYWORD", getActivity());
			String type = AppUtils.getIntPref("SEARCHTYPE",
					getActivity()) + "";
			// A saved keyword is required. Without one no request is made and the list is shown
			// unchanged.
			if (!TextUtils.isEmpty(key)) {
				DataLoader.postSearchSong(type, key, page, pageSize,
						new SearchSongResponseHandler(this));
			} else {
				showList();
			}
		}
	}

	@Override
	public final void loadMore() {
		page++;
		loadSearchData();
	}

	/**
	 * Sends the request again for the current page value, without changing it.
	 */
	@Override
	public final void onRetry() {
		loadSearchData();

	}

	@Override
	protected final void loadTopAds() {
	}

	/**
	 * Empties the adapter before restarting at page 1, so the new results replace the old ones
	 * instead of extending them.
	 */
	public final void refresh() {
		showProgress();
		page = 1;
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
		loadSearchData();
	}
}
