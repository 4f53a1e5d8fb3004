/*
 * Pages MV items for mApplication.mUser through URLProvider.getMVLiked, ten per request. On item
 * selection it copies the chosen entry into shared application fields before opening the MV
 * player. mCurrentPage is post-incremented on each scroll or refresh load, so after such a load it
 * names the next page to fetch.
 */
package ht.nct;

import android.content.Intent;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.ListViewMVFragment;

public class TuiThichMVFragment extends ListViewMVFragment{

	@Override
	public void threadLoadData() {

		if (!mNoScrollToUpdate) {
			// Skipped once mNoScrollToUpdate is set. For example, with mCurrentPage at 3 this
			// fetches page 3 and leaves the counter at 4.
			mDataCache.loadData(
					URLProvider.getMVLiked(mApplication.mUser, mCurrentPage++,
							10), mLoadedToUIListener);
		}
	}

	@Override
	public void threadRefreshData() {

		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(
				URLProvider.getMVLiked(mApplication.mUser, mCurrentPage++,
						10), mLoadedToUIListener);
	}

	@Override
	public void onClickListener(View v) {

		super.onClickListener(v);
		// Requests mCurrentPage without advancing it, unlike the scroll and refresh paths.
		mDataCache.loadData(
				URLProvider.getMVLiked(mApplication.mUser, mCurrentPage,
						10), mLoadedToUIListener);
	}

	@Override
	public void startMVPlayer(int position, String action) {

		mApplication.mMusicType = 3;
		mApplication.mCurrentKey = mAdapter.getData().get(position).key;
		mApplication.mSongID = mAdapter.getData().get(position).songID;
		mApplication.mSong = mAdapter.getData().get(position).name;
		mApplication.mSinger = mAdapter.getData().get(position).singer;
		mApplication.mUploader = "";
		mApplication.mStreamURL = mAdapter.getData().get(position).url;
		mApplication.mLinkVideo = mAdapter.getData().get(position).LinkShare;

		// play video
		Intent mvPlayer = new Intent(getActivity(), MVPlayerFragment.class);
		mvPlayer.setAction(action);
		startActivity(mvPlayer);
	}
}
