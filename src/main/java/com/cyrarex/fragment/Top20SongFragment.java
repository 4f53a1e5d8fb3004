/*
 * Shows a ranked song chart for one nation, filled by Top20SongHandler, which clears and refills
 * the adapter on each reply. The request takes only the inherited nation, so loadMore, onRetry and
 * each onViewCreated fetch the same chart. The adapter is kept across recreated views, and
 * progress is shown only when a new one is made.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.SongListData;
import com.cyrarex.policy.NationFragment;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class Top20SongFragment
        extends NationFragment {
    
    /**
     * PROPERTIES
     */
    SongListAdapter3 adapter;
    SongListData     songListData;
	/**
	 * Advanced by the handler after each refill and passed to onLoadMoreFinished, but not part of
	 * the request.
	 */
	int pageIndex = 1;
    
    public static Top20SongFragment newInstance(String nation, int nationIndex) {
        Top20SongFragment fragment = new Top20SongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NATION_TYPE", nation);
        bundle.putInt("NATION_INDEX", nationIndex);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * HANDLE DATA
     */
    private void loadSongs() {
        Logger.log("loadData");
        DataLoader.get(
            URLProvider.getTop20Song(nation),
            true,
            new Top20SongHandler(this)
        );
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
    
    /**
     * ACTIVITY'S FUNCTIONS
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("onViewCreated");
        initHeaderViewNoAds(R.layout.top20_detail_activity_top);
        
        ImageView headerImage = (ImageView) headerView.findViewById(R.id.header_top20_img);
        
        if (adapter == null) {
            adapter = new SongListAdapter3(getActivity());
            showProgress();
        }
        // The source name and rank flag are set on every view creation, a reused adapter included.
        adapter.setSourceName(nation);
        adapter.setShowRank(true);
        addEmptyFooter();
        getListView().setAdapter(adapter);
        setNationImage(nationIndex, headerImage);
        loadSongs();
    }
}
