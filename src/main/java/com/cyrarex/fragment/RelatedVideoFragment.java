/*
 * Shows a paged list of videos tied to one media id, read from the fragment arguments: related
 * videos for type 0, or videos by the same artist for type 1. Each load builds a URL from mediaId,
 * page and pageSize and passes the reply to RelatedVideoResponseHandler. That handler appends the
 * items, sets hasMore and the footer state, and advances page. The first load, load-more and retry
 * all take this same path.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrarex.adapter.VideoListAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.VideoListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

public final class RelatedVideoFragment extends AdsListFragment {
	private String mediaId;

	// 0: related videos, 1: videos by the same artist
	private int type = 0;

	VideoListAdapter adapter;

	/**
	 * This is the next page to request, starting at 1. RelatedVideoResponseHandler advances it
	 * only after an accepted reply.
	 */
	int page = 1;

	private int pageSize = 10;

	/**
	 * Holds the last parsed reply, which RelatedVideoResponseHandler writes.
	 */
	VideoListData videoData;

	/**
	 * Packs key and type into the arguments bundle, so onCreate can read them back even after the
	 * system recreates the fragment.
	 */
	public static RelatedVideoFragment newInstance(String key, int type) {
		Logger.log("RelatedVideoFragment");
		RelatedVideoFragment instance = new RelatedVideoFragment();

		Bundle args = new Bundle();
		args.putString("id", key);
		args.putInt("type", type);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "RelatedVideoFragment");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the id falls back to an empty string and type to 1, even though the
		// field starts at 0.
		mediaId = getArguments() != null ? getArguments().getString("id") : "";
		type = getArguments() != null ? getArguments().getInt("type") : 1;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new VideoListAdapter(getActivity());
		addLoadMoreFooter();
		getListView().setAdapter(adapter);
		// The two known types and any other type get the same loading view.
		if (type == 0 || type == 1) {
			showProgress();
		} else {
			showProgress();
		}
		loadVideos();
	}

	@Override
	public final void loadMore() {
		loadVideos();
	}

	@Override
	public final void onRetry() {
		showProgress();
		loadVideos();
	}

	@Override
	protected final void loadTopAds() {
		Logger.log("Don't load any advertisement on Top");
	}

	private void loadVideos() {
		// A type other than 0 or 1 leaves url empty, and DataLoader.get is still called with that
		// empty string.
		String url = "";
		if (type == 0) {
			url = URLProvider.getRelatedVideo(mediaId, page, pageSize);
		} else if (type == 1) {
			url = URLProvider.getVideoByArist(mediaId, page, pageSize);
		}
		DataLoader.get(url, true, new RelatedVideoResponseHandler(this));
	}
}
