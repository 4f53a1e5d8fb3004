/*
 * Shows paged playlist search results for SearchFragment.keyword and opens the playlist player for
 * a tapped row. Requests go through mDataCache with type 2 and the post-incremented mCurrentPage,
 * so after each call the counter holds the next page. While resumed, a local broadcast on
 * "ht.nct.keyword.search" clears the list and reloads from page 1. No keyword is remembered here,
 * so a search made while this fragment was paused is not picked up on resume.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.model.Playlist;
import ht.nct.policy.ListViewPlaylistFragment;
import ht.nct.utils.Utils;

public class SearchPlaylist extends ListViewPlaylistFragment {

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter iff = new IntentFilter("ht.nct.keyword.search");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdatePlaylist, iff);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdatePlaylist);
    }

    @Override
    public void startPlaylistPlayer(int position, String action) {
        // Tapping the playlist that is already current (its key equals mApplication.mCurrentKey)
        // just reopens the player with "PLAYING". The application state and history are left
        // untouched.
        if (((Playlist) mAdapter.getData().get(position)).key.equals(mApplication.mCurrentKey)) {
            Intent playingPlaylist = new Intent(getActivity(), PlaylistPlayerFragment.class);
            playingPlaylist.setAction("PLAYING");
            startActivity(playingPlaylist);
        } else {

            // Otherwise the tapped playlist becomes the current item with type 2. It is then saved
            // to history under its key, and the player starts with the caller's action.
            mApplication.mMusicType = 2;
            mApplication.mCurrentKey = ((Playlist) mAdapter.getData().get(position)).key;
            mApplication.mPlaylistID = ((Playlist) mAdapter.getData().get(position)).listID;
            mApplication.mUploader = ((Playlist) mAdapter.getData().get(position)).poster;
            mApplication.mSong = ((Playlist) mAdapter.getData().get(position)).name;
            mApplication.mSinger = ((Playlist) mAdapter.getData().get(position)).singer;

            String data = Utils.convertPlaylistToJSON(((Playlist) mAdapter.getData().get(position)));
            Utils.saveHistoryPlaylist(getActivity(), data, mApplication.mCurrentKey);

            Intent playingPlaylist = new Intent(getActivity(), PlaylistPlayerFragment.class);
            playingPlaylist.setAction(action);
            startActivity(playingPlaylist);

        }
    }

    private BroadcastReceiver mUpdatePlaylist = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing and resetting before the request keeps rows from the old keyword out of the
            // new results. The request asks for page 1 and leaves the counter at 2.
            mCurrentPage = 1;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            showLoadingData();

            mDataCache.loadData(URLProvider.getSearchData(2,
                    SearchFragment.keyword, "", mCurrentPage++,
                    10), mLoadedToUIListener);
        }
    };

    @Override
    public void threadLoadData() {
        // Paging is suppressed while mNoScrollToUpdate is set; threadRefreshData clears it.
        if (mNoScrollToUpdate) return;
        mDataCache.loadData(URLProvider.getSearchData(2,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void threadRefreshData() {
        // Restarts from page 1 and turns paging back on. Unlike the broadcast path, this does not
        // clear the adapter first.
        mPullToRefresh = true;
        mCurrentPage = 1;
        mNoScrollToUpdate = false;
        mDataCache.loadData(URLProvider.getSearchData(2,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);

        // Requests mCurrentPage and advances it, so the page counter again holds the next page.
        mDataCache.loadData(URLProvider.getSearchData(2,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }
}
