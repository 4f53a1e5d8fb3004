package com.cyrarex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyrarex.adapter.SearchRecommendAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.model.SearchRecommendObject;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import java.util.Arrays;

import com.cyrarex.logging.Logger;

/**
 * First search page: songs, videos and playlists together for the keyword and search type kept in
 * preferences.
 */
public final class SearchAllFragment extends AdsListFragment {

	private SearchRecommendAdapter adapter;

	private void loadSearchData() {
		if (getActivity() != null && isAdded()) {
			Logger.log("loadData");
			String key = AppUtils.getStringPref("KEYWORD", getActivity());
			String type = AppUtils.getIntPref("SEARCHTYPE", getActivity()) + "";
			// No keyword, no request: the empty list is shown.
			if (!TextUtils.isEmpty(key)) {
				showProgress();
				DataLoader.postSearchAll(type, key, new SearchAllResponseHandler(this));
			} else {
				showList();
			}
		}
	}

	final void onLoadFailed() {
		showLostConnection();
	}

	/**
	 * The reply carries code and a Data array of recommendation rows; code 0 replaces the rows,
	 * anything else leaves the list empty.
	 */
	final void processResult(String response) {
		try {
			Logger.log(response);
			JsonObject result = new JsonParser().parse(response).getAsJsonObject();
			if (result.get("code").getAsInt() == 0) {
				SearchRecommendObject[] items = new Gson().fromJson(result.get("Data"),
						SearchRecommendObject[].class);
				adapter.replaceItems(Arrays.asList(items));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showList();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "SearchAllFragment");
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		// The adapter is kept across view recreation; only a new one triggers a request.
		if (adapter == null) {
			adapter = new SearchRecommendAdapter(getActivity());
			loadSearchData();
		} else {
			showList();
		}
		getListView().setAdapter(adapter);
		getListView().setDividerHeight(0);
	}

	@Override
	public final void onRetry() {
		loadSearchData();
	}

	@Override
	protected final void loadTopAds() {
	}

	/**
	 * Clears the rows before searching again.
	 */
	public final void refresh() {
		if (adapter != null) {
			adapter.replaceItems(null);
		}
		loadSearchData();
	}
}
