/*
 * Shows an artist's songs as a paged list, appended page by page by ArtistSongHandler, which
 * writes the package-private adapter, songListData and pageIndex fields and the inherited hasMore
 * flag. onViewCreated shows progress and requests the current page; loadMore requests only while
 * hasMore is true, and onRetry requests regardless. The adapter outlives a recreated view, so its
 * rows and pageIndex carry over and the next request continues after them.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.SongListData;
import com.cyrarex.policy.AdsListFragment;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class ArtistSongFragment
        extends AdsListFragment {
    
    /**
     * PROPERTIES
     */
    SongListAdapter3 adapter;
    SongListData     songListData;
	int pageIndex = 1;
	private int pageSize = 10;
    private String artistId;

    public static ArtistSongFragment newInstance(String id) {
        ArtistSongFragment fragment = new ArtistSongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * HANDLE DATA
     */
    private void loadSongs() {
        Logger.log("loadData");
        DataLoader.get(
            URLProvider.getSongByArtist(artistId, pageIndex, pageSize),
            true,
            new ArtistSongHandler(this)
        );
    }
    
    @Override
    public final void loadMore() {
        // hasMore is set by each successful reply; while it is false, reaching the end of the list
        // sends nothing.
        if (hasMore) {
            loadSongs();
        }
    }

    @Override
    public final void onRetry() {
        showProgress();
        loadSongs();
    }

    @Override
    protected final void loadTopAds() {
        Logger.log("loadTopAds can't load");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artistId = getArguments() != null ? getArguments().getString("id") : "";
    }

    /**
     * ACTIVITY'S FUNCTIONS
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("onViewCreated");
        showProgress();
        // A kept adapter is reused with its existing source name; only a new one gets artistId.
        // E.g. after rows of pages 1 and 2 were added, a recreated view requests page 3.
        if (adapter == null) {
            adapter = new SongListAdapter3(getActivity());
            adapter.setSourceName(artistId);
        }
        initHeaderViewNoAds(R.layout.album_detail_activity_top);
        addEmptyFooter();
        getListView().setAdapter(adapter);
        loadSongs();
    }
}
