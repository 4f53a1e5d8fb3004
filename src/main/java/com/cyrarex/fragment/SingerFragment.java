/*
 * Shows a three-column grid of artists below a top bar; the bar's button picks an optional filter
 * keyword. Loading waits for the advertisement request. onAdvertisementRequestDone adds the top
 * bar as a grid header, attaches or reuses the adapter, starts the first artist load when the
 * adapter is empty, and fills the filter list on first use. Artist requests go through
 * SingerResponseHandler, which advances page and clears the grid when replaceOnLoad is set.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cyrarex.adapter.ArtistAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.GenreFilterDialog;
import com.cyrarex.model.SingerFilterData;
import com.cyrarex.policy.BannerAdFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class SingerFragment extends BannerAdFragment {
	ArtistAdapter adapter = null;

	private boolean pendingLoad = false;

	/**
	 * This is copied from the server's IsMore flag. onLoadMore requests another page only while it
	 * is true.
	 */
	boolean hasMore = false;

	int page = 1;

	/**
	 * onViewCreated replaces this default with the gridview_page_size integer resource.
	 */
	private int pageSize = 40;

	/**
	 * An empty keyword means no filter. The value goes into the artist list URL.
	 */
	String filterKeyword = "";

	Button filterButton;

	GenreFilterDialog filterDialog;

	String[] singerFilters;

	String selectedFilterName = "";

	/**
	 * When true, the next non-empty code-0 reply clears the adapter before adding artists. The
	 * handler then resets it.
	 */
	boolean replaceOnLoad = false;

	private LayoutInflater inflater;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "SingerFragment");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		inflater = getLayoutInflater(savedInstanceState);
		pageSize = getResources().getInteger(R.integer.gridview_page_size);
		gridView.setNumColumns(3);
		inflateTopBar(inflater, R.layout.singer_top_layout);
		filterButton = (Button) topBarView
				.findViewById(R.id.singer_fragment_top_bnt_filter);
		filterButton.setOnClickListener(new SingerFilterClickListener(this));
		// On a rebuilt view the filter list already exists, so the saved selection is restored
		// onto the new button.
		if (singerFilters != null) {
			filterButton.setText(selectedFilterName);
		}
		loadAdvertisement();
	}

	@Override
	public final void onAdvertisementRequestDone() {
		try {
			if (isAdded()) {
				Logger.log("finishLoadAdsTop");
				gridView.addHeaderView(topBarView, null, true);
				// A missing or empty adapter is replaced, and the progress view is shown. A filled
				// one keeps its artists, and the list is shown directly.
				if (adapter == null || adapter.getCount() == 0) {
					adapter = new ArtistAdapter(getActivity());
					showProgress();
				} else {
					pendingLoad = true;
				}
				gridView.setAdapter(adapter);
				if (pendingLoad) {
					pendingLoad = false;
					showList();
				}
				// Loading depends on an empty adapter, so returning to a filled grid does not
				// refetch.
				if (adapter.getCount() == 0) {
					loadArtists();
				}
				// The filter names come from SingerFilterData's listObject, and the first entry
				// becomes the initial label and selection.
				if (singerFilters == null) {
					SingerFilterData filterData = new SingerFilterData();
					singerFilters = filterData.listObject;
					filterButton.setText(singerFilters[0]);
					selectedFilterName = singerFilters[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadMore() {
		if (hasMore) {
			loadArtists();
		}
	}

	@Override
	public final void onRetry() {
		showProgress();
		loadArtists();
	}

	/**
	 * Called for the first load, load-more, retry and filter changes. page and filterKeyword must
	 * already hold the wanted values.
	 */
	final void loadArtists() {
		String url = URLProvider.getArtistList(filterKeyword, page, pageSize);
		Logger.log("loadData " + url);
		DataLoader.get(url, true, new SingerResponseHandler(this));
	}
}
