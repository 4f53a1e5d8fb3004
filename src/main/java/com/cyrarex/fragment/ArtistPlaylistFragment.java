/*
 * Shows an artist's playlists as a paged list. onViewCreated builds the header, footer and
 * adapter, shows progress and requests page 1, and each loadMore or onRetry requests the current
 * pageIndex. ArtistPlaylistHandler parses the reply, appends rows and advances pageIndex, while
 * ArtistPlaylistItemClickListener maps taps back to adapter rows; both reach the package-private
 * fields directly.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrarex.adapter.PlaylistAdapter4;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.PlaylistListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class ArtistPlaylistFragment
        extends AdsListFragment {
    
    /**
     * PROPERTIES
     */
    PlaylistAdapter4 adapter;
    PlaylistListData playlistData;
    /**
     * Next page to request, starting at 1; only the handler advances it, after a page is appended,
     * so a failed or rejected page is asked for again with the same index.
     */
    int pageIndex = 1;
	/**
	 * Rows requested per page, sent unchanged with every request.
	 */
	private int pageSize = 10;
    private String artistId;
    
    public static ArtistPlaylistFragment newInstance(String id) {
        ArtistPlaylistFragment fragment = new ArtistPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * HANDLE DATA
     */
    private void loadPlaylists() {
        Logger.log("loadData");
        DataLoader.get(
            URLProvider.getPlaylistByArtist(artistId, pageIndex, pageSize),
            true,
            new ArtistPlaylistHandler(this)
        );
    }
    
    @Override
    public final void loadMore() {
        loadPlaylists();
    }
    
    @Override
    public final void onRetry() {
        showProgress();
        loadPlaylists();
    }
    
    @Override
    protected final void loadTopAds() {
        Logger.log("loadTopAds can't load");
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments artistId becomes empty; arguments lacking an id key give null from
        // getString.
        artistId = getArguments() != null ? getArguments().getString("id") : "";
    }
    
    /**
     * ACTIVITY'S FUNCTIONS
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.trackScreen(getActivity(), "ArtistPlaylistFragment");
        initHeaderViewNoAds(R.layout.album_detail_activity_top);
        addEmptyFooter();
        adapter = new PlaylistAdapter4(getActivity());
        getListView().setAdapter(adapter);
        getListView().setBackgroundResource(R.drawable.bg_button_white);
        getListView().setOnItemClickListener(new ArtistPlaylistItemClickListener(this));
        showProgress();
        loadPlaylists();
    }
    
}
