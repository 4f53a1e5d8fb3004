/*
 * Same paging and tap handling as the related tab, but the list shows videos by the same singer as
 * the current key. Unlike the related tab, a tap here updates shared state and broadcasts the
 * change without saving the video to history.
 */
package ht.nct;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import ht.nct.data.URLProvider;
import ht.nct.model.Video;
import ht.nct.policy.ListViewMVFragment;

import vn.cyrarex.nhaccuatui.R;

public class MVSameSingerFragment extends ListViewMVFragment {
	
	@Override
	public void threadLoadData() {
		// Once the base class sets this flag, scrolling loads nothing more.
		if (!mNoScrollToUpdate) {
			mDataCache.loadData(
				URLProvider.getSameSingerMV(mApplication.mCurrentKey,
						mCurrentPage++, 10), mLoadedToUIListener);
		}
	}

	@Override
	public void threadRefreshData() {
		mPullToRefresh = true;
		
		// The post-increment below sends page 1 and leaves 2 for the next scroll.
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		
		mDataCache.loadData(
				URLProvider.getSameSingerMV(mApplication.mCurrentKey,
						mCurrentPage++, 10), mLoadedToUIListener);
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);

		// Reloads the current page without advancing the counter.
		mDataCache.loadData(
				URLProvider.getSameSingerMV(mApplication.mCurrentKey, mCurrentPage,
						10), mLoadedToUIListener);
	}
	
	@Override
	public void startMVPlayer(int position, String action) {
		if (((Video) mAdapter.getData().get(position)).key == mApplication.mCurrentKey) {
			Toast.makeText(getActivity(), getString(R.string.playing_video), Toast.LENGTH_SHORT).show();
		}else {
			// Ignored while the player is waiting on a payment check; the broadcast makes the
			// player rerun it for the new video.
			if (!MVPlayerFragment.mLoadingStatus) {
				mApplication.mCurrentKey = ((Video) mAdapter.getData().get(position)).key;
				mApplication.mSongID = ((Video) mAdapter.getData().get(position)).songID;
				mApplication.mSong = ((Video) mAdapter.getData().get(position)).name;
				mApplication.mSinger = ((Video) mAdapter.getData().get(position)).singer;
				mApplication.mStreamURL = ((Video) mAdapter.getData().get(position)).url;
				mApplication.mLinkVideo = ((Video) mAdapter.getData().get(position)).LinkShare;
				
				Intent intent = new Intent("ht.nct.changevideo");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
		}
	}
}
