/*
 * Shows videos filtered by genre, paged and with ad slots, and keeps the adapter and genre list
 * across view recreation. On first creation it fetches page 1 for genreId and the genre list;
 * GenreResponseHandler stores the list and names the first genre in the header. load2 opens the
 * genre dialog, whose GenreSelectListener resets paging and calls loadVideos.
 * VideoListResponseHandler then passes the reply to onPageLoaded, which empties the list first
 * when the genre changed.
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
import com.cyrarex.model.VideoListData;

import com.cyrarex.logging.Logger;

public class VideoListFragment extends MiddleAdFragment implements Loadable {

	VideoAdapter adapter;
	/**
	 * Sent in the video URL; starts at "0" until a genre is picked.
	 */
	String genreId = "0";
	/**
	 * Set by a genre pick and cleared after the next reply, so only the first reply for a new
	 * genre replaces the list.
	 */
	boolean genreChanged = false;
	GenreFilterDialog2 genreDialog;
	GenreListData genreList = null;

	// Let GenreSelectListener reach the inherited paging state.
	static int resetPage(VideoListFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	static boolean setGenreChanged(VideoListFragment fragment, boolean changed) {
		fragment.genreChanged = true;
		return true;
	}

	static boolean setHasMore(VideoListFragment fragment, boolean more) {
		fragment.hasMore = true;
		return true;
	}

    private void loadGenres() {
		Logger.debug("loadVideoGenre");
    	String genreUrl = URLProvider.getGenreList("3");
    	DataLoader.get(genreUrl, true, new GenreResponseHandler(this));
    }

	@Override
	public final void showFallbackAd() {
		Logger.debug("removeMiddleAds");
		if (adapter != null) {
			adapter.clearAds();
		}
	}

	@Override
	public final void showAdView(View bottomView) {
		Logger.debug("addMiddleAds");
		if (adapter != null) {
			adapter.setBannerView(2, bottomView);
		}
	}

	@Override
	public final void showNativeAd(NativeAd nativeAd) {
		Logger.debug("addMiddleAds");
		if (adapter != null) {
			adapter.setNativeAd(1, nativeAd);
		}
	}

	@Override
    public final void onPageLoaded(String content) {
    	Logger.debug("processResult " + content);
    	VideoListData videoData = new Gson().fromJson(content, VideoListData.class);
		if (videoData != null && videoData.code == 0) {
			if (genreChanged) {
				// Cleared before appending so page 1 of the new genre does not follow the old
				// genre's videos.
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			hasMore = videoData.IsMore;
			adapter.addItems(videoData.videoList);
		}
    	if (page == 1) {
    		showList();
    		isAdded();
    	}
    	// Reset even for a nonzero code, so a failed first page does not clear later results.
    	genreChanged = false;
		super.onPageLoaded(content);
    }

	@Override
	public final void addAdView() {
		loadVideos();
	}

	@Override
	public final void addAdView(View adView) {
		Logger.debug("onLoadedAds");
		if (adapter != null) {
			adapter.setHeaderAdView(adView);
		}		
	}

	@Override
	public final void loadData() {
		Logger.debug("loadDataAgain");
		showProgress();
		loadVideos();
	}

	@Override
	public final void load2() {
		// Without a genre list, the first tap only starts fetching it; a later tap opens the
		// dialog.
		if (genreList == null) {
			loadGenres();
		} else {
			if (genreDialog == null) {
				// Built once from the first loaded list and then reused.
				genreDialog = new GenreFilterDialog2(getActivity(), genreList.listObject.listObject);
			}
			genreDialog.show();
			// A new listener is attached on every open, after show.
			genreDialog.setListener(new GenreSelectListener(this));
		}
	}
	
    public final void loadVideos() {
    	// Uses the current genreId and page, so a genre pick must update both before calling this.
    	String videoUrl = URLProvider.getVideoByGenre(genreId, page, pageSize);
        DataLoader.get(videoUrl, true, new VideoListResponseHandler(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("onActivityCreated");
        
        if (adapter == null) {

            adapter = new VideoAdapter(getActivity(), this);
    		showProgress();

            loadVideos();
            
        } else {
            showList();
        }
        
        // Retried on each view creation until a genre list has been stored.
        if (genreList == null) {
        	loadGenres();
        } 

        recyclerView.setAdapter(adapter);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.debug("onDestroyView");
		if (adapter != null) {
			adapter.removeHeaderAd();
		}
	}

}
