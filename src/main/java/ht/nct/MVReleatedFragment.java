/*
 * Lists videos related to the shared current key, ten per page, for the player's related tab.
 * Scrolling requests the next page and a refresh starts over at page one. A tap on a different
 * video writes it into shared application state, saves it to history, and broadcasts a change that
 * the player answers with a payment check.
 */
package ht.nct;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import ht.nct.data.URLProvider;
import ht.nct.model.Video;
import ht.nct.policy.ListViewMVFragment;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class MVReleatedFragment extends ListViewMVFragment {
	@Override
	public void threadLoadData() {
		// Once the base class sets this flag, scrolling loads nothing more.
		if (!mNoScrollToUpdate) {
			mDataCache.loadData(
					URLProvider.getRelatedMV(mApplication.mCurrentKey,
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
				URLProvider.getRelatedMV(mApplication.mCurrentKey,
						mCurrentPage++, 10), mLoadedToUIListener);
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);

		// Reloads the current page without advancing the counter.
		mDataCache.loadData(
				URLProvider.getRelatedMV(mApplication.mCurrentKey, mCurrentPage,
						10), mLoadedToUIListener);
	}
	
	@Override
	public void startMVPlayer(int position, String action) {
		// A tap on the video already playing shows a toast instead.
		if (((Video) mAdapter.getData().get(position)).key == mApplication.mCurrentKey) {
			Toast.makeText(getActivity(), getString(R.string.playing_video), Toast.LENGTH_SHORT).show();
		}else {
			// Ignored while the player is waiting on a payment check.
			if (!MVPlayerFragment.mLoadingStatus) {
				mApplication.mCurrentKey = ((Video) mAdapter.getData().get(position)).key;
				mApplication.mSongID = ((Video) mAdapter.getData().get(position)).songID;
				mApplication.mSong = ((Video) mAdapter.getData().get(position)).name;
				mApplication.mSinger = ((Video) mAdapter.getData().get(position)).singer;
				mApplication.mStreamURL = ((Video) mAdapter.getData().get(position)).url;
				mApplication.mLinkVideo = ((Video) mAdapter.getData().get(position)).LinkShare;
				
				String info = Utils.convertMVToJSON((Video) mAdapter.getData().get(position));
				Utils.saveHistoryMV(getActivity(), info, mApplication.mCurrentKey);
				
				Intent intent = new Intent("ht.nct.changevideo");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
		}
	}
}
