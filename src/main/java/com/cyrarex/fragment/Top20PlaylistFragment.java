/*
 * Shows a playlist chart for one nation with a nation image in the header. The request depends
 * only on the inherited nation field, not on a page, so loadMore, onRetry and onViewCreated all
 * fetch the same list. Top20PlaylistHandler replaces the adapter's playlists rather than
 * appending, and taps go through Top20PlaylistItemClickListener, which reads the adapter field.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyrarex.adapter.BxhPlaylistAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.PlaylistListData;
import com.cyrarex.policy.NationFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class Top20PlaylistFragment
        extends NationFragment {
    
    /**
     * PROPERTIES
     */
    BxhPlaylistAdapter adapter;
    PlaylistListData playlistData;
    
    /**
     * Stores the nation string and index as arguments under NATION_TYPE and NATION_INDEX; this
     * class never reads them and uses the inherited nation and nationIndex instead.
     */
    public static Top20PlaylistFragment newInstance(String nation, int nationIndex) {
        Top20PlaylistFragment fragment = new Top20PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NATION_TYPE", nation);
        bundle.putInt("NATION_INDEX", nationIndex);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * HANDLE DATA
     */
    private void loadPlaylists() {
        DataLoader.get(
            URLProvider.getTop20Playlist(nation),
            true,
            new Top20PlaylistHandler(this)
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
        Logger.log("loadTopAds don't load adv");
    }
    
    /**
     * ACTIVITY'S FUNCTIONS
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("onViewCreated");
        AppUtils.trackScreen(getActivity(), "BXHPlaylistFragment");
        initHeaderViewNoAds(R.layout.top20_detail_activity_top);
        addEmptyFooter();
        
        ImageView headerImage = (ImageView) headerView.findViewById(R.id.header_top20_img);
        // A new adapter per view, so a recreated view starts empty and loads again.
        adapter = new BxhPlaylistAdapter(getActivity());
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new Top20PlaylistItemClickListener(this));
        // Runs after initHeaderViewNoAds, since headerImage is looked up in headerView.
        setNationImage(nationIndex, headerImage);
        showProgress();
        loadPlaylists();
    }
}
