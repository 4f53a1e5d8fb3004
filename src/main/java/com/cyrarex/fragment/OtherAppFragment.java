/*
 * Shows related apps fetched from the URL that URLProvider.getRelatedApp returns. Creating the
 * view starts the request. OtherAppResponseHandler then fills adapter, and
 * OtherAppItemClickListener opens an entry's link by its list position.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.cyrarex.adapter.OtherAppAdapter;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

public final class OtherAppFragment extends AdsListFragment {
	/**
	 * Package-visible so the response handler and the click listener can reach it.
	 */
	OtherAppAdapter adapter;
	private String screenName = "OtherAppFragment";

	@Override
	public final void onRetry() {

	}

	@Override
	protected final void loadTopAds() {

	}

	@Override
	protected final void loadMidAds() {

	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), screenName);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A new adapter is built each time the view is created, so a re-created view fetches the
		// list again.
		adapter = new OtherAppAdapter(getActivity());
		showProgress();

		String urlApp = URLProvider.getRelatedApp();
		// With an empty URL no request is sent, and the progress view set above is left showing.
		if (urlApp.length() > 0)
			new AsyncHttpClient().get(urlApp, new OtherAppResponseHandler(this));

		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(new OtherAppItemClickListener(this));
	}
}
