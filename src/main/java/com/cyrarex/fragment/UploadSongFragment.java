/*
 * Lists uploaded songs twenty per page, appended by UploadSongHandler, which advances pageIndex.
 * The adapter is kept across recreated views, so only the first view shows progress and requests
 * page 1. Later views reattach the same rows and continue paging from the stored pageIndex.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.SongListData;
import com.cyrarex.policy.AdsListFragment;

import vn.cyrarex.nhaccuatui.R;

public class UploadSongFragment
        extends AdsListFragment {
	
	int pageIndex = 1;
	private int pageSize = 20;
    SongListAdapter3 adapter;
    SongListData     songListData;
    
    private void loadSongs() {
        DataLoader.get(
            URLProvider.getUploadSong(pageIndex, pageSize),
            false,
            new UploadSongHandler(this)
        );
    }
    
    @Override
    public final void loadMore() {
        // No hasMore check: every call requests the current pageIndex.
        loadSongs();
    }
    
    @Override
    public final void onRetry() {
        showProgress();
        loadSongs();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapter == null) {
            adapter = new SongListAdapter3(getActivity());
            // A fixed source name, set once when the adapter is made.
            adapter.setSourceName("111111");
            showProgress();
            loadSongs();
        }
        
        addLoadMoreFooter();
        getListView().setAdapter(adapter);
        getListView().setBackgroundResource(R.drawable.bg_button_white);
    }
    
}
