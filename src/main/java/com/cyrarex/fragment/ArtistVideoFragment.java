/*
 * Shows an artist's videos as a paged list in a VideoDetailAdapter. onViewCreated records the
 * screen, builds a new adapter and header, shows progress and requests pageIndex. loadMore and
 * onRetry keep requesting the same page until ArtistVideoHandler accepts a reply, appends the
 * videos and advances pageIndex.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrarex.adapter.VideoDetailAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.VideoListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class ArtistVideoFragment
        extends AdsListFragment {
    
    /**
     * PROPERTIES
     */
    VideoDetailAdapter adapter;
    VideoListData      videoListData;
	/**
	 * Starts at 1 and is only advanced by ArtistVideoHandler after videos are appended.
	 */
	int pageIndex = 1;
	private int pageSize = 10;
    private String artistId;
    
    public static ArtistVideoFragment newInstance(String id) {
        ArtistVideoFragment fragment = new ArtistVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * HANDLE DATA
     */
    private void loadVideos() {
        DataLoader.get(
            URLProvider.getVideoByArist(artistId, pageIndex, pageSize),
            true,
            new ArtistVideoHandler(this)
        );
    }
    
    @Override
    public final void loadMore() {
        // No hasMore check here: each call sends a request for the current pageIndex.
        loadVideos();
    }
    
    @Override
    public final void onRetry() {
        showProgress();
        loadVideos();
    }
    
    @Override
    protected final void loadTopAds() {
        Logger.log("loadTopAds can't load");
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments artistId is empty; arguments lacking an id key give null from
        // getString.
        artistId = getArguments() != null ? getArguments().getString("id") : "";
    }
    
    /**
     * ACTIVITY'S FUNCTIONS
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.trackScreen(getActivity(), "ArtistVideoFragment");
        // A new adapter is made for each view, unlike ArtistSongFragment, which keeps its adapter.
        adapter = new VideoDetailAdapter(getActivity());
        initHeaderViewNoAds(R.layout.album_detail_activity_top);
        addEmptyFooter();
        getListView().setAdapter(adapter);
        showProgress();
        loadVideos();
    }
}
