/*
 * Shows the Top 20 MV chart for "us-uk" and hands a tapped row to the MV player. Scroll loading,
 * pull refresh and click retry all request URLProvider.top20MV("us-uk") through mDataCache, with
 * results going to mLoadedToUIListener. The URL never changes with mCurrentPage. startMVPlayer
 * copies the chosen row into shared fields on mApplication and then starts MVPlayerFragment; the
 * Intent itself carries only the action.
 */
package ht.nct;

import android.content.Intent;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.ListViewMVFragment;
import ht.nct.utils.DebugLog;

public class Top20AuMyMVFragment extends ListViewMVFragment {
	private static final String TAG = "MainHotMVFragment";
	
	@Override
	public void threadLoadData() {
		// No request is made while mNoScrollToUpdate is set; here only threadRefreshData clears
		// it.
		if (mNoScrollToUpdate) {
			return;
		}
		DebugLog.log(TAG, "threadLoadData - mCurrentPage " + mCurrentPage);
		mDataCache.loadData(URLProvider.top20MV("us-uk"), mLoadedToUIListener);
	}
	
	@Override
	public void threadRefreshData() {
		// Resets paging before reloading: page goes back to 1 and the scroll block is lifted, so
		// later threadLoadData calls run again.
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.top20MV("us-uk"), mLoadedToUIListener);
	}
	
	@Override
	public void onClickListener(View v) {
		// The base handler runs first, then the list is requested again.
		super.onClickListener(v);
		mDataCache.loadData(URLProvider.top20MV("us-uk"), mLoadedToUIListener);
	}
	
	@Override
	public void startMVPlayer(int position, String action) {
		// Each field is read from the same position, so position must be a valid index into
		// mAdapter's data. mUploader is set to an empty string rather than kept from an earlier
		// item.
		mApplication.mMusicType = 3;
		mApplication.mCurrentKey = mAdapter.getData().get(position).key;
		mApplication.mSongID = mAdapter.getData().get(position).songID;
		mApplication.mSong = mAdapter.getData().get(position).name;
		mApplication.mSinger = mAdapter.getData().get(position).singer;
		mApplication.mUploader = "";
		mApplication.mStreamURL = mAdapter.getData().get(position).url;
		mApplication.mLinkVideo = mAdapter.getData().get(position).LinkShare;
		
		Intent playerIntent = new Intent(getActivity(), MVPlayerFragment.class);
		playerIntent.setAction(action);
		startActivity(playerIntent);
	}
}
