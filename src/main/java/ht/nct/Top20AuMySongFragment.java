/*
 * Shows the Top 20 song chart for "us-uk" and starts the song player when a row is tapped. The
 * load, refresh and click-retry paths all fetch URLProvider.top20Song("us-uk") through mDataCache
 * and deliver to mLoadedToUIListener. onListItemClick checks the row against
 * mApplication.mCurrentKey. It either resumes with "PLAYING", or copies the row into mApplication
 * and starts with "PLAYAUTOMATICCALY".
 */
package ht.nct;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import ht.nct.data.URLProvider;
import ht.nct.policy.ListViewSongFragment;

public class Top20AuMySongFragment extends ListViewSongFragment {
	@Override
	public void threadLoadData() {
		// Returns at once while mNoScrollToUpdate is set.
		if (mNoScrollToUpdate) {
			return;
		}
		mDataCache.loadData(URLProvider.top20Song("us-uk"), mLoadedToUIListener);
	}
	
	@Override
	public void threadRefreshData() {
		// A pull refresh restarts from page 1 and re-enables scroll loading.
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.top20Song("us-uk"), mLoadedToUIListener);
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		mDataCache.loadData(URLProvider.top20Song("us-uk"), mLoadedToUIListener);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Guards the index. With 20 rows, position 20 or above returns, as does a missing adapter.
		if (mAdapter == null || mAdapter.getCount() <= position)
			return;
		
		if (mAdapter.getData().get(position).key.equals(mApplication.mCurrentKey)) {
			Intent playerIntent = new Intent(getActivity(), SongsPlayerFragment.class);
			playerIntent.setAction("PLAYING");
			startActivity(playerIntent);
		} else {
			// Overwriting mCurrentKey makes a second tap on this row take the "PLAYING" branch.
			mApplication.mMusicType = 1;
			mApplication.mCurrentKey = mAdapter.getData().get(position).key;
			mApplication.mSongID = mAdapter.getData().get(position).songID;
			mApplication.mSong = mAdapter.getData().get(position).name;
			mApplication.mSinger = mAdapter.getData().get(position).singer;
			mApplication.mUploader = mAdapter.getData().get(position).uploader;
			mApplication.mStreamURL = mAdapter.getData().get(position).streamURL;
			
			Intent playerIntent = new Intent(getActivity(), SongsPlayerFragment.class);
			playerIntent.setAction("PLAYAUTOMATICCALY");
			startActivity(playerIntent);
		}
	}
}
