/*
 * Lists songs of one genre, eighteen per request, under a header whose button opens a genre
 * filter. Two loads run independently. loadSongs fetches the current genreId and page through
 * SongResponseHandler. loadGenres fetches the genre list through GenreListResponseHandler, which
 * also puts the first genre name on the button. The adapter and genre list survive view
 * recreation, so a rebuilt view reuses them without new requests.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.GenreFilterDialog2;
import com.cyrarex.model.GenreListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

public class SongFragment extends AdsListFragment {
	int page = 1;

	private int pageSize = 18;

	private Boolean needsReload = false;

	SongListAdapter3 adapter = null;

	/**
	 * A genre change sets this so that SongResponseHandler clears the old songs when the new first
	 * page arrives. The handler then resets it.
	 */
	Boolean replaceOnLoad = false;

	/**
	 * "0" is the genre id used in the song URL until a genre is picked.
	 */
	String genreId = "0";

	Button filterButton;

	GenreFilterDialog2 genreDialog;

	/**
	 * Stays null until GenreListResponseHandler parses a reply. A filter tap refetches the genres
	 * while it is still null.
	 */
	GenreListData genreList = null;

	String genreName = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "SongFragment");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHeaderView(R.layout.song_fragment_top);
		// An empty surviving adapter counts as no data, so it is replaced and the songs are
		// reloaded.
		if (adapter == null || adapter.getCount() == 0) {
			adapter = new SongListAdapter3(getActivity());
			showProgress();
			loadSongs();
		} else {
			needsReload = true;
		}
		getListView().setAdapter(adapter);
		getListView().setDividerHeight(0);
		addLoadMoreFooter();
		if (needsReload) {
			needsReload = false;
			showList();
		}
		filterButton = (Button) headerView
				.findViewById(R.id.baihat_fragment_top_bnt_filter);
		filterButton.setOnClickListener(new SongFilterClickListener(this));
		// A rebuilt view with genres already loaded only restores the button label.
		if (genreList == null) {
			loadGenres();
		} else {
			filterButton.setText(genreName);
		}

	}

	@Override
	public final void loadMore() {
		loadSongs();
	}

	@Override
	public final void onRetry() {
		showProgress();
		loadSongs();
	}

	final void loadSongs() {
		String url = URLProvider.getSongByGenre(genreId, page, pageSize);
		DataLoader.get(url, true, new SongResponseHandler(this));
	}

	final void loadGenres() {
		DataLoader.get(URLProvider.getGenreList("1"), true,
				new GenreListResponseHandler(this));
	}
}
