/*
 * Lists songs related to the current song key, ten per page, through mDataCache and
 * URLProvider.getRelatedSong. Scroll loads advance mCurrentPage after each request. Refresh resets
 * it to 1, and the click handler reuses the current value. Picking a row that is not already
 * playing copies its fields into the shared NCTApplication and saves it to song history. It then
 * broadcasts "ht.nct.chooseasong", which SongLyricFragment listens for to reload its lyric.
 */
package ht.nct;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ht.nct.data.URLProvider;
import ht.nct.model.Song;
import ht.nct.policy.ListViewSongFragment;
import ht.nct.utils.DebugLog;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class SongReleatedFragment extends ListViewSongFragment {

	private static final String TAG = "SongReleatedFragment";

	public SongReleatedFragment() {
	}

	@Override
	public void threadLoadData() {
		if (mNoScrollToUpdate) {
			return;
		}
		DebugLog.log(TAG, "threadLoadData - mCurrentPage " + mCurrentPage);
		// The post-increment sends the current page and moves the counter on, so a load with
		// mCurrentPage 3 fetches page 3 and leaves 4.
		mDataCache.loadData(
				URLProvider.getRelatedSong(mApplication.mCurrentKey,
						mCurrentPage++, 10), mLoadedToUIListener);
	}

	@Override
	public void threadRefreshData() {
		mPullToRefresh = true;
		// Refresh also clears mNoScrollToUpdate so scroll loading can resume.
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.getRelatedSong(mApplication.mCurrentKey,
				mCurrentPage, 10), mLoadedToUIListener);
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);

		mDataCache.loadData(URLProvider.getRelatedSong(mApplication.mCurrentKey,
				mCurrentPage, 10), mLoadedToUIListener);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if(mAdapter == null){
			return;
		}
		
		// Positions at or past the data size have no Song to read, so the click is ignored.
		if(mAdapter.getCount() <= position){
			return;
		}

		// Choosing the song already in mCurrentKey only shows a toast and changes no shared state.
		if (((Song) mAdapter.getData().get(position)).key == mApplication.mCurrentKey) {
			Toast.makeText(getActivity(), getString(R.string.playing_song), Toast.LENGTH_SHORT).show();
		} else {
			// change mCurrentKey
			mApplication.mCurrentKey = ((Song) mAdapter.getData().get(position)).key;
			// SongCommentFragment fetches comments by mSongID, so it must change together with the
			// key.
			mApplication.mSongID = ((Song) mAdapter.getData().get(position)).songID;
			mApplication.mSong = ((Song) mAdapter.getData().get(position)).name;
			mApplication.mSinger = ((Song) mAdapter.getData().get(position)).singer;
			mApplication.mUploader = ((Song) mAdapter.getData().get(position)).uploader;
			mApplication.mStreamURL = ((Song) mAdapter.getData().get(position)).streamURL;

			// save to song history
			String data = Utils.convertSongToJSON((Song) mAdapter
					.getData().get(position));
			// Runs after mCurrentKey is updated, so the history entry is stored under the newly
			// chosen song's key.
			Utils.saveHistorySong(getActivity(), data, mApplication.mCurrentKey);

			// notify that a new song was chosen
			Intent intent = new Intent("ht.nct.chooseasong");
			// Sent last, so receivers that read mApplication already see every field of the new
			// song.
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}
}
