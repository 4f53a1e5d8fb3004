/*
 * Lists video search results for the keyword and search type saved in preferences, requesting
 * pageSize items per page through SearchMVResponseHandler. The adapter outlives the view, so a
 * rebuilt view shows the earlier results again without a new request. loadMore asks for the next
 * page, and refresh empties the adapter and starts over from page 1.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyrarex.adapter.VideoListAdapter2;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

public final class SearchMVFragment extends AdsListFragment {
	/**
	 * SearchMVResponseHandler shares this field. It steps page back after a failure and uses page
	 * 1 to decide whether to show or hide the whole list.
	 */
	int page = 1;

	private int pageSize = 20;

	private Boolean needsReload = false;

	VideoListAdapter2 adapter = null;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "SearchMVFragment");
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		// Only the first view creation starts a search. Later ones reattach the adapter's existing
		// items.
		if (adapter == null) {
			adapter = new VideoListAdapter2(getActivity());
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
		// Skips the load once the fragment is detached, because the preferences are read through
		// the activity.
		if (getActivity() != null && isAdded()) {
			Logger.log("loadData");
			String key = AppUtils
					.getStringPref("KEYWORD", getActivity());
			String type = AppUtils.getIntPref("SEARCHTYPE",
					getActivity()) + "";
			// With no saved keyword no request is sent, and the list is shown as it stands.
			if (!TextUtils.isEmpty(key)) {
				DataLoader.postSearchVideo(type, key, page, pageSize,
						new SearchMVResponseHandler(this));
			} else {
				showList();
			}
		}
	}

	@Override
	public final void loadMore() {
		// page is advanced before the request. A failed request steps it back.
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
	 * Restarts the search from page 1 with the progress view. The adapter is cleared first so old
	 * results do not mix with the new ones.
	 */
	public final void refresh() {
		showProgress();
		page = 1;
		if (adapter != null) {
			adapter.clearVideos();
			adapter.notifyDataSetChanged();
		}
		loadSearchData();
	}

}
