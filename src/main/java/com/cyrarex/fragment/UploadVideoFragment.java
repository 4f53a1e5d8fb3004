/*
 * Lists uploaded videos twenty per page through UploadVideoHandler, which appends them and
 * advances pageIndex. The adapter is kept across recreated views, so only the first view requests
 * page 1; later ones reattach the stored rows, and further loads continue from pageIndex. The
 * screen is recorded in onActivityCreated rather than with the view.
 */
package com.cyrarex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.cyrarex.adapter.VideoListAdapter2;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.VideoListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

@SuppressLint("ValidFragment")
public class UploadVideoFragment
        extends AdsListFragment {
	
	int pageIndex = 1;
	private int pageSize = 20;
    
    VideoListAdapter2 adapter;
    VideoListData     videoListData;
    
    private void loadVideos() {
        DataLoader.get(
            URLProvider.getUploadVideo(pageIndex, pageSize),
            false,
            new UploadVideoHandler(this)
        );
    }
    
    @Override
    public final void loadMore() {
        // Requests the current pageIndex without checking hasMore.
        loadVideos();
    }
    
    @Override
    public final void onRetry() {
        showProgress();
        loadVideos();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.trackScreen(getActivity(), "UploadVideoFragment");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        addLoadMoreFooter();
        
        // A reused adapter keeps its rows, so no progress view is shown and no request is sent.
        if (adapter == null) {
            adapter = new VideoListAdapter2(getActivity());
            showProgress();
            loadVideos();
        }
        
        getListView().setAdapter(adapter);
    }
}
