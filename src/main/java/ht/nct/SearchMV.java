/*
 * Shows paged search results for music videos matching the shared SearchFragment.keyword, and
 * starts the MV player for a tapped item. Each loading path requests one page through mDataCache
 * using mCurrentPage, which it post-increments so the counter then holds the next page to ask for.
 * While the fragment is resumed, a local broadcast on "ht.nct.keyword.search" clears the list and
 * reloads from page 1. mOldKeyword records the keyword of the last request, so onResume can catch
 * a keyword change made while the receiver was unregistered.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.model.Video;
import ht.nct.policy.ListViewMVFragment;
import ht.nct.utils.Utils;

public class SearchMV extends ListViewMVFragment {

    /**
     * Keyword of the most recent request. It stays null until the first load, which makes onResume
     * skip the comparison before anything has been requested.
     */
    private String mOldKeyword;

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter iff = new IntentFilter("ht.nct.keyword.search");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateSong, iff);
        // The receiver only listens between onResume and onPause, so a search made while this page
        // was hidden is found here by comparing keywords, and gets the same clear-and-reload as a
        // broadcast.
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

    @Override
    public void startMVPlayer(int position, String action) {

        // Publishes the tapped video as the application's current item with type 3, the same value
        // this class passes to URLProvider.getSearchData; the uploader is cleared.
        mApplication.mMusicType = 3;
        mApplication.mCurrentKey = ((Video) mAdapter.getData().get(position)).key;
        mApplication.mSongID = ((Video) mAdapter.getData().get(position)).songID;
        mApplication.mSong = ((Video) mAdapter.getData().get(position)).name;
        mApplication.mSinger = ((Video) mAdapter.getData().get(position)).singer;
        mApplication.mUploader = "";
        mApplication.mStreamURL = ((Video) mAdapter.getData().get(position)).url;
        mApplication.mLinkVideo = ((Video) mAdapter.getData().get(position)).LinkShare;

        // Saves the video to history under its key before the player opens.
        String data = Utils.convertMVToJSON(((Video) mAdapter.getData().get(position)));
        Utils.saveHistoryMV(getActivity(), data, mApplication.mCurrentKey);

        Intent playingPlaylist = new Intent(getActivity(), MVPlayerFragment.class);
        playingPlaylist.setAction(action);
        startActivity(playingPlaylist);
    }

    private void removeAllData() {
        // Reset to 1 so the next loadDataAgain asks for page 1 and leaves the counter at 2.
        mCurrentPage = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    private void loadDataAgain() {
        // Shows the loading state and records the keyword before requesting, so later onResume
        // checks compare against the keyword actually fetched.
        showLoadingData();
        mOldKeyword = SearchFragment.keyword;
        mDataCache.loadData(URLProvider.getSearchData(3,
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

    @Override
    public void threadLoadData() {
        // Paging is skipped while mNoScrollToUpdate is set; threadRefreshData clears that flag
        // again.
        if (mNoScrollToUpdate) return;

        mOldKeyword = SearchFragment.keyword;
        mDataCache.loadData(URLProvider.getSearchData(3,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void threadRefreshData() {
        // Restarts at page 1: the request below uses 1 and leaves mCurrentPage at 2. Unlike the
        // other load paths, this one does not update mOldKeyword.
        mPullToRefresh = true;
        mCurrentPage = 1;
        mNoScrollToUpdate = false;
        mDataCache.loadData(URLProvider.getSearchData(3,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);

        mOldKeyword = SearchFragment.keyword;
        // Uses mCurrentPage and advances it, so the page counter again holds the next page.
        mDataCache.loadData(URLProvider.getSearchData(3,
            SearchFragment.keyword, "", mCurrentPage++,
            10), mLoadedToUIListener);
    }
}
