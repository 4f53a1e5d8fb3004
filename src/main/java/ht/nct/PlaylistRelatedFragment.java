/*
 * Lists playlists related to the current playlist key, fetched through mDataCache ten per page,
 * and switches to a picked one by writing its fields into mApplication, saving it to history and
 * broadcasting "ht.nct.changeplaylist" for the player screen to refresh.
 */
package ht.nct;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ht.nct.data.URLProvider;
import ht.nct.model.Playlist;
import ht.nct.policy.ListViewPlaylistFragment;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class PlaylistRelatedFragment extends ListViewPlaylistFragment {

	/**
	 * Requests the page in mCurrentPage and then advances it, unless mNoScrollToUpdate blocks
	 * further paging.
	 */
	@Override
	public void threadLoadData() {
		if (!mNoScrollToUpdate) {
			mDataCache.loadData(URLProvider.getRelativePlaylist(
					mApplication.mCurrentKey, mCurrentPage++,
					10), mLoadedToUIListener);
		}
	}

	/**
	 * Restarts from page 1, so after this call mCurrentPage is 2 and paging is enabled again.
	 */
	@Override
	public void threadRefreshData() {
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.getRelativePlaylist(
				mApplication.mCurrentKey, mCurrentPage++, 10),
				mLoadedToUIListener);
	}
	
	/**
	 * Requests mCurrentPage again without advancing it.
	 */
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		mDataCache.loadData(URLProvider.getRelativePlaylist(
				mApplication.mCurrentKey, mCurrentPage, 10),
				mLoadedToUIListener);
	}
	
	/**
	 * Picking the playlist already under mCurrentKey only shows a toast; any other pick becomes
	 * the current playlist.
	 */
	@Override
	public void startPlaylistPlayer(int position, String action) {
		if (TextUtils.equals(mApplication.mCurrentKey, ((Playlist) mAdapter.getData().get(position)).key)) {
			Toast.makeText(getActivity(), getString(R.string.playing_playlist), Toast.LENGTH_SHORT).show();
		} else {
			mApplication.mCurrentKey = ((Playlist) mAdapter.getData().get(position)).key;
			mApplication.mPlaylistID = ((Playlist) mAdapter.getData().get(position)).listID;
			mApplication.mUploader = ((Playlist) mAdapter.getData().get(position)).poster;
			mApplication.mSong = ((Playlist) mAdapter.getData().get(position)).name;
			mApplication.mSinger = ((Playlist) mAdapter.getData().get(position)).singer;
			mApplication.mCurrentImage = ((Playlist) mAdapter.getData().get(position)).thumbURL;
			String data = Utils.convertPlaylistToJSON(((Playlist) mAdapter.getData().get(position)));
			Utils.saveHistoryPlaylist(getActivity(), data, mApplication.mCurrentKey);
			Intent i = new Intent("ht.nct.changeplaylist");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
		}
	}
}
