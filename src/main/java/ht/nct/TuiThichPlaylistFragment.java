/*
 * Pages playlists for mApplication.mUser through URLProvider.getPlaylistLiked, ten per request,
 * and opens the playlist player for a tapped item. If the item's key matches
 * mApplication.mCurrentKey, the player opens with action "PLAYING" and shared state is left
 * untouched. Otherwise the item's fields are copied into the application first and the caller's
 * action is passed on.
 */
package ht.nct;

import android.content.Intent;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.ListViewPlaylistFragment;
import ht.nct.utils.DebugLog;

public class TuiThichPlaylistFragment extends ListViewPlaylistFragment {
	private static final String TAG = "MainHotPlaylistFragment";
	
	@Override
	public void threadLoadData() {

		if (!mNoScrollToUpdate) {
			DebugLog.log(TAG, "threadLoadData - mCurrentPage "
					+ mCurrentPage);
			mDataCache.loadData(
					URLProvider.getPlaylistLiked(mApplication.mUser,
							mCurrentPage++, 10), mLoadedToUIListener);
		}
	}

	@Override
	public void threadRefreshData() {

		// Refresh restarts from page 1: the request below fetches page 1 and leaves mCurrentPage
		// at 2. Clearing mNoScrollToUpdate lets scroll loading resume.
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache
				.loadData(
						URLProvider.getPlaylistLiked(mApplication.mUser,
								mCurrentPage++, 10),
						mLoadedToUIListener);
	}

	@Override
	public void onClickListener(View v) {

		super.onClickListener(v);
		mDataCache.loadData(
				URLProvider.getPlaylistLiked(mApplication.mUser, mCurrentPage,
						10), mLoadedToUIListener);
	}

	@Override
	public void startPlaylistPlayer(int position, String action) {
		if (mAdapter.getData().get(position).key
				.equals(mApplication.mCurrentKey)) {
			Intent playlistPlayer = new Intent(getActivity(),
					PlaylistPlayerFragment.class);
			playlistPlayer.setAction("PLAYING");
			startActivity(playlistPlayer);
		} else {
			// set value for application
			mApplication.mMusicType = 2;
			mApplication.mCurrentKey = mAdapter.getData().get(position).key;
			mApplication.mPlaylistID = mAdapter.getData().get(position).listID;
			mApplication.mUploader = mAdapter.getData().get(position).poster;
			mApplication.mSong = mAdapter.getData().get(position).name;
			mApplication.mSinger = mAdapter.getData().get(position).singer;
			mApplication.mCurrentImage = mAdapter.getData().get(position).thumbURL;

			Intent playlistPlayer = new Intent(getActivity(),
					PlaylistPlayerFragment.class);
			playlistPlayer.setAction(action);
			startActivity(playlistPlayer);
		}
	}
}
