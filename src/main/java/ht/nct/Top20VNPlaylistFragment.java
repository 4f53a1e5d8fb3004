/*
 * Shows the Top 20 playlist chart for "vn" and opens the playlist player for a tapped row. All
 * three load paths fetch URLProvider.top20Playlist("vn") through mDataCache into
 * mLoadedToUIListener. startPlaylistPlayer compares the row key with mApplication.mCurrentKey. A
 * match reopens the player with "PLAYING" and leaves shared state as is. Any other row first
 * overwrites the shared playback fields and passes the caller's action.
 */
package ht.nct;

import android.content.Intent;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.ListViewPlaylistFragment;
import ht.nct.utils.DebugLog;

public class Top20VNPlaylistFragment extends ListViewPlaylistFragment {
	private static final String TAG = "MainHotPlaylistFragment";
	
	@Override
	public void threadLoadData() {
		// Returns without fetching while mNoScrollToUpdate is true.
		if (mNoScrollToUpdate) {
			return;
		}
		DebugLog.log(TAG, "threadLoadData - mCurrentPage " + mCurrentPage);
		mDataCache.loadData(URLProvider.top20Playlist("vn"), mLoadedToUIListener);
	}
	
	@Override
	public void threadRefreshData() {
		// Enters pull-to-refresh mode, resets to page 1 and clears the scroll block before
		// fetching.
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.top20Playlist("vn"), mLoadedToUIListener);
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		mDataCache.loadData(URLProvider.top20Playlist("vn"), mLoadedToUIListener);
	}
	
	@Override
	public void startPlaylistPlayer(int position, String action) {
		// A key match replaces the caller's action with "PLAYING".
		if (mAdapter.getData().get(position).key.equals(mApplication.mCurrentKey)) {
			Intent playerIntent = new Intent(getActivity(), PlaylistPlayerFragment.class);
			playerIntent.setAction("PLAYING");
			startActivity(playerIntent);
		} else {
			// mCurrentKey is stored here, so a repeat tap on this row takes the branch above.
			mApplication.mMusicType = 2;
			mApplication.mCurrentKey = mAdapter.getData().get(position).key;
			mApplication.mPlaylistID = mAdapter.getData().get(position).listID;
			mApplication.mUploader = mAdapter.getData().get(position).poster;
			mApplication.mSong = mAdapter.getData().get(position).name;
			mApplication.mSinger = mAdapter.getData().get(position).singer;
			mApplication.mCurrentImage = mAdapter.getData().get(position).thumbURL;
			
			Intent playerIntent = new Intent(getActivity(),
					PlaylistPlayerFragment.class);
			playerIntent.setAction(action);

			startActivity(playerIntent);
		}
	}
}
