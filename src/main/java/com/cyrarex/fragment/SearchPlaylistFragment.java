/*
 * Shows playlist search results for the keyword and search type stored in preferences, fetching
 * pageSize playlists per request and passing each reply to SearchPlaylistResponseHandler. The
 * adapter is kept when the view is recreated, so a rebuilt view reattaches the existing playlists
 * instead of searching again. page is shared with the handler: loadMore increments it, a failed
 * request decrements it, and refresh resets it to 1 after clearing the adapter.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyrarex.adapter.PlaylistListAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

public final class SearchPlaylistFragment extends AdsListFragment {
	int page = 1;

	private int pageSize = 20;

	/**
	 * This is set when the view is rebuilt around an existing adapter. onViewCreated then shows
	 * the list right away instead of leaving the progress view.
	 */
	private boolean needsReload = false;

	PlaylistListAdapter adapter = null;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "SearchPlaylistFragment");
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		if (adapter == null) {
			adapter = new PlaylistListAdapter(getActivity());
			showProgress();
			loadSearchData();
		} else {
			needsReload = true;
		}
		addLoadMoreFooter();
		getListView().setAdapter(adapter);
		if (needsReload) {
			needsReload = false;
			showList();
		}
	}

	private void loadSearchData() {
		// Does nothing once the fragment is detached, because the preferences are read through the
		// activity.
		if (getActivity() != null && isAdded()) {
			Logger.log("loadData");
			String key = AppUtils
					.getStringPref("KEYWORD", getActivity());
			// The integer search type is sent as its decimal string, so 2 becomes "2".
			String type = AppUtils.getIntPref("SEARCHTYPE",
					getActivity()) + "";
			// An empty keyword skips the request and just shows the list, leaving the adapter
			// unchanged.
			if (!TextUtils.isEmpty(key)) {
				DataLoader.postSearchPlaylist(type, key, page, pageSize,
						new SearchPlaylistResponseHandler(this));
			} else {
				showList();
			}
		}
	}

	@Override
	public final void loadMore() {
		// page is incremented here, before the request. A failed request steps it back.
		page++;
		loadSearchData();
	}

	@Override
	public final void onRetry() {
	}

	@Override
	protected final void loadTopAds() {
	}

	/**
	 * Clears the current playlists and restarts at page 1 behind the progress view. The handler
	 * shows the list again once the first page, or an error, arrives.
	 */
	public final void refresh() {
		showProgress();
		page = 1;
		if (adapter != null) {
			adapter.clearPlaylists();
			adapter.notifyDataSetChanged();
		}
		loadSearchData();

	}

}
