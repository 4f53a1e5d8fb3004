/*
 * Pages the playlists of one genre into a PlaylistHeaderAdapter and lets the user switch genre.
 * loadPlaylists requests the current genreId, page and pageSize, and PlaylistResponseHandler
 * passes the body to onPageLoaded, which appends items or, when isReloading is set, replaces them.
 * GenreListResponseHandler fetches the genre list separately. load2 either starts that fetch or
 * opens GenreFilterDialog2 with a GenreSelectHandler, which changes genreId and reloads. The ad
 * callbacks pass banner, native and header ad views on to the adapter.
 */
package com.cyrarex.recycleviewui;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.cyrarex.ads.Loadable;
import com.cyrarex.ads.MiddleAdFragment;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.GenreFilterDialog2;
import com.cyrarex.model.GenreListData;
import com.cyrarex.model.PlaylistListData;

import com.cyrarex.logging.Logger;

public class PlaylistFragment extends MiddleAdFragment implements Loadable{
	/**
	 * The fields are package-private because the handler classes in this package read and write
	 * them directly.
	 */
	PlaylistHeaderAdapter adapter = null;
	/**
	 * This is the genre id sent on the first load, before any selection.
	 */
	String genreId = "0";
	/**
	 * Set by a genre change so the next accepted response replaces the list instead of appending.
	 * It is cleared after every response that reaches onPageLoaded.
	 */
	boolean isReloading = false;
	/**
	 * The dialog is built once, from the genre array present at that moment, and reused on later
	 * taps.
	 */
	GenreFilterDialog2 genreDialog;
	/**
	 * Null here triggers a fetch in both onActivityCreated and load2.
	 */
	GenreListData genreList = null;
	
	private void loadGenreList() {
		Logger.log("loadPlaylistGenre");
		DataLoader.get(URLProvider.getGenreList("2"), true, new GenreListResponseHandler(this));
	}
	
	/**
	 * page and hasMore are inherited, and these setters let GenreSelectHandler reset them.
	 */
	void setPage(int page) {
		this.page = page;
	}

	void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	@Override
	public void showFallbackAd() {
		Logger.log("removeMiddleAds");
		if (adapter != null){
			adapter.clearAds();
		}
	}

	@Override
	public void showAdView(View bannerView) {
		Logger.log("addMiddleAds");
		if (adapter != null) {
			// 2: banner ad
			adapter.setBannerView(2, bannerView);
		}		
	}

	@Override
	public void showNativeAd(NativeAd nativeAd) {
		Logger.log("addMiddleAds");
		if (adapter != null) {
			// 1: Facebook native ad
			adapter.setNativeAd(1, nativeAd);
		}
	}

	@Override
	public void addAdView() {
		Logger.log("loadMoreData");
		// This sends the same request as loadData but does not show the progress view.
		loadPlaylists();
	}

	@Override
	public void addAdView(View bannerView) {
		Logger.log("onLoadedAds");
		if (adapter != null) {
			adapter.setHeaderAdView(bannerView);
		}
	}

	@Override
	public void loadData() {
		Logger.log("loadDataAgain");
		showProgress();
		loadPlaylists();
	}

	@Override
	public void load2() {
		Logger.log("recyclerViewListClicked");
		if (genreList == null) {
			// A tap before the genre list has arrived only starts the fetch. The dialog opens on a
			// later tap.
			loadGenreList();
		} else {
			if (genreDialog == null) {
				genreDialog = new GenreFilterDialog2(getActivity(), genreList.listObject.listObject);
			}
			genreDialog.show();
			// Each call installs a fresh GenreSelectHandler on the reused dialog.
			genreDialog.setListener(new GenreSelectHandler(this));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.log("onActivityCreated");
		// The adapter outlives the view, so a recreated view shows the items it already holds
		// without fetching again.
		if (adapter == null) {
			adapter = new PlaylistHeaderAdapter(getActivity(), this);
			showProgress();
			loadPlaylists();
			Logger.log("playlistAdapter==null");
		} else {
			showList();
			Logger.log("playlistAdapter!=null");
		}
		
		if (genreList == null) {
			loadGenreList();
		}
		// The recyclerView belongs to the current view, so the adapter is attached again every
		// time the view is created.
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("onDestroyView");
		if (adapter != null) {
			adapter.removeHeaderAd();
		}
	}

	public void loadPlaylists() {
		Logger.log("loadData");
		
		DataLoader.get(URLProvider.getPlaylistByGenre(genreId, page, pageSize), true, new PlaylistResponseHandler(this));
	}

	@Override
	public void onPageLoaded(String content) {
		Logger.log("response " + content);
		
		PlaylistListData data = new Gson().fromJson(content, PlaylistListData.class);
		// load data to recycler view
		if (data != null && data.code == 0) {
			if (isReloading) {
				// Example: after a genre change, page is 1 and isReloading is true, so the
				// previous genre's rows are cleared before the new page is added.
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			// The response decides whether more pages can be requested.
			hasMore = data.IsMore;
			adapter.addItems(data.listObject);
		}
		// Only the first page replaces the progress view with the list.
		if (page == 1) {
			showList();
			if (this.isAdded()){
				
			}
		}
		isReloading = false;
		super.onPageLoaded(content);
	}
}
