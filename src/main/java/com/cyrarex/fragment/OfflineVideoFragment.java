/*
 * Lists downloaded videos. Each resume starts a thread running OfflineLoadTask, which reads the
 * cache and posts OfflineListUpdater through handler. The updater then fills adapter and switches
 * between the list and the empty state.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cyrarex.adapter.OfflineVideoAdapter;
import com.cyrarex.model.VideoObject;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import java.util.List;

public final class OfflineVideoFragment extends AdsListFragment {

	/**
	 * Written by the worker thread and read by the updater after the post.
	 */
	List<VideoObject> offlineVideos;

	OfflineVideoAdapter adapter = null;

	/**
	 * Bound to the looper of the thread that constructs the fragment, so posted updates run there.
	 */
	Handler handler = new Handler();
	Runnable updateRunnable = new OfflineListUpdater(this);

	public static OfflineVideoFragment newInstance() {
		return new OfflineVideoFragment();
	}

	public final void setEditMode(boolean editable) {
		if (adapter != null) {
			adapter.setDeleteMode(editable);
		}
	}

	@Override
	protected final void loadTopAds() {
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "OfflineVideoFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reads the downloaded videos off the UI thread
		new Thread(new OfflineLoadTask(this)).start();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter survives view re-creation, so the progress view only shows on the first
		// load.
		if (adapter == null) {
			adapter = new OfflineVideoAdapter(getActivity());

			showProgress();
		}

		addLoadMoreFooter();
		// The whole cached list arrives in one read, so the load-more footer is stopped right
		// after it is added.
		stopLoadMore();

		getListView().setAdapter(adapter);
	}
}
