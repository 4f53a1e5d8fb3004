/*
 * Pages songs for mApplication.mUser through URLProvider.getSongLiked, ten per request, and
 * handles taps by opening the song player. A tap on the item already keyed as
 * mApplication.mCurrentKey just reopens the player with "PLAYING". Any other item is copied into
 * the shared application fields and opened with "PLAYAUTOMATICCALY".
 */
package ht.nct;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import ht.nct.data.URLProvider;
import ht.nct.policy.ListViewSongFragment;

public class TuiThichSongFragment extends ListViewSongFragment {

	@Override
	public void threadLoadData() {
		if (!mNoScrollToUpdate) {
				mDataCache.loadData(URLProvider.getSongLiked(mApplication.mUser, mCurrentPage++,
						10), mLoadedToUIListener);
		}
	}

	@Override
	public void threadRefreshData() {

		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache
				.loadData(
						URLProvider.getSongLiked(mApplication.mUser, mCurrentPage++,
								10), mLoadedToUIListener);
	}

	@Override
	public void onClickListener(View v) {

		super.onClickListener(v);
		// Reloads the current page number without the post-increment used by threadLoadData.
		mDataCache.loadData(
				URLProvider.getSongLiked(mApplication.mUser, mCurrentPage,
						10), mLoadedToUIListener);
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Ignores a position past the adapter's data. For example, position 10 with only 10 items
		// loaded (indexes 0 to 9) does nothing.
		if (mAdapter != null
				&& mAdapter.getCount() > position) {

			if (mAdapter.getData().get(position).key
					.equals(mApplication.mCurrentKey)) {
				Intent songPlayer = new Intent(getActivity(),
						SongsPlayerFragment.class);
				songPlayer.setAction("PLAYING");
				startActivity(songPlayer);

			}else{
				// set value for application
				mApplication.mMusicType = 1;
				mApplication.mCurrentKey = mAdapter.getData().get(position).key;
				mApplication.mSongID = mAdapter.getData().get(position).songID;
				mApplication.mSong = mAdapter.getData().get(position).name;
				mApplication.mSinger = mAdapter.getData().get(position).singer;
				mApplication.mUploader = mAdapter.getData().get(position).uploader;
				mApplication.mStreamURL = mAdapter.getData().get(position).streamURL;
				
				Intent songPlayer = new Intent(getActivity(),
						SongsPlayerFragment.class);
				songPlayer.setAction("PLAYAUTOMATICCALY");
				startActivity(songPlayer);
			}
		}
	}
}
