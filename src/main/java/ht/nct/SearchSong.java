/*
 * Shows paged song search results for SearchFragment.keyword and plays a tapped song. Every
 * request uses type 1 and the post-incremented mCurrentPage, so after each call the counter holds
 * the next page, and mOldKeyword keeps the keyword of the last request. While resumed, a
 * "ht.nct.keyword.search" local broadcast clears the list and reloads page 1. onResume repeats
 * that reload when the keyword changed while the receiver was unregistered.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import ht.nct.data.URLProvider;
import ht.nct.model.Song;
import ht.nct.policy.ListViewSongFragment;
import ht.nct.utils.Utils;

public class SearchSong extends ListViewSongFragment {

    /**
     * Stays null until the first request, which makes onResume skip the keyword check.
     */
    private String mOldKeyword;

    @Override
    public void threadLoadData() {
        // Paging is skipped while mNoScrollToUpdate is set; threadRefreshData re-enables it.
        if (mNoScrollToUpdate) return;

        mOldKeyword = SearchFragment.keyword;
        mDataCache.loadData(URLProvider.getSearchData(1,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void threadRefreshData() {
        // Restarts at page 1 and leaves the counter at 2. This path does not update mOldKeyword.
        mPullToRefresh = true;
        mCurrentPage = 1;
        mNoScrollToUpdate = false;
        mDataCache.loadData(URLProvider.getSearchData(1,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);

        // Requests mCurrentPage and advances it, so the page counter again holds the next page.
        mOldKeyword = SearchFragment.keyword;
        mDataCache.loadData(URLProvider.getSearchData(1,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Returns without acting if the adapter is missing or position is not below its count, so
        // the get calls below stay in range.
        if (mAdapter == null || mAdapter.getCount() <= position) {
            return;
        }

        // Tapping the song that is already current reopens the player with "PLAYING", without
        // resetting application state or history.
        if (((Song) mAdapter.getData().get(position)).key.equals(mApplication.mCurrentKey)) {
            Intent playingSong = new Intent(getActivity(), SongsPlayerFragment.class);
            playingSong.setAction("PLAYING");
            startActivity(playingSong);
        } else {

            // A new song becomes current with type 1 and is saved to history under its key. The
            // player then starts with "PLAYAUTOMATICCALY" rather than an action from a caller.
            mApplication.mMusicType = 1;
            mApplication.mCurrentKey = ((Song) mAdapter.getData().get(position)).key;
            mApplication.mSongID = ((Song) mAdapter.getData().get(position)).songID;
            mApplication.mSong = ((Song) mAdapter.getData().get(position)).name;
            mApplication.mSinger = ((Song) mAdapter.getData().get(position)).singer;
            mApplication.mUploader = ((Song) mAdapter.getData().get(position)).uploader;
            mApplication.mStreamURL = ((Song) mAdapter.getData().get(position)).streamURL;

            String data = Utils.convertSongToJSON(((Song) mAdapter.getData().get(position)));
            Utils.saveHistorySong(getActivity(), data, mApplication.mCurrentKey);

            Intent playingPlaylist = new Intent(getActivity(), SongsPlayerFragment.class);
            playingPlaylist.setAction("PLAYAUTOMATICCALY");
            startActivity(playingPlaylist);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter iff = new IntentFilter("ht.nct.keyword.search");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateSong, iff);
        // Catches keyword changes made while paused. For example, if "a" was loaded and the
        // keyword is now "b", the list is cleared and page 1 of "b" is requested.
        if (!TextUtils.isEmpty(mOldKeyword) && !mOldKeyword.equals(SearchFragment.keyword)) {
            removeAllData();
            loadDataAgain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateSong);
    }

    private void removeAllData() {
        // Back to page 1: the next loadDataAgain requests 1 and leaves the counter at 2.
        mCurrentPage = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    private void loadDataAgain() {
        // Sets mOldKeyword before requesting, so a later onResume compares against the keyword
        // actually fetched.
        showLoadingData();
        mOldKeyword = SearchFragment.keyword;
        mDataCache.loadData(URLProvider.getSearchData(1,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    private BroadcastReceiver mUpdateSong = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            removeAllData();
            loadDataAgain();
        }
    };
}
