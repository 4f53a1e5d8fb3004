/*
 * Lists playlists filtered by a genre key, paging through URLProvider.getSearchData with type 2
 * and ten per request, after onCreate requests the type-2 category list. Nothing pages until
 * updateContent supplies a genre key, which resets the list and fetches page 1. Tapping an item
 * either reopens the current playlist, or stores the item as current, saves it to history as JSON
 * and opens the player.
 */
package ht.nct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.NCTListViewSliderPlaylist;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class TypePlaylistFragment extends NCTListViewSliderPlaylist{
	/**
	 * Empty until updateContent runs; threadLoadData skips loading while it is empty.
	 */
	private String genreKey = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mDataCache.loadData(URLProvider.getCategory(2), mCategoryLoaderToUI);
		mTitleImg.setImageResource(R.drawable.playlist_title);
	}
	@Override
	public void threadLoadData() {

		if(!TextUtils.isEmpty(genreKey))
			mDataCache.loadData(
					URLProvider.getSearchData(2, "", genreKey, mCurrentPage++,
							10), mLoadedToUIListener);
	}
	@Override
	public void startPlaylistPlayer(int position, String action) {

		if (mAdapter.getData().get(position).key
				.equals(mApplication.mCurrentKey)) {
			Intent playingPlaylist = new Intent(this,
					PlaylistPlayerFragment.class);
			playingPlaylist.setAction("PLAYING");
			startActivity(playingPlaylist);
		} else {
			// set value for application
			mApplication.mMusicType = 2;
			mApplication.mCurrentKey = mAdapter.getData().get(position).key;
			mApplication.mPlaylistID = mAdapter.getData().get(position).listID;
			mApplication.mUploader = mAdapter.getData().get(position).poster;
			mApplication.mSong = mAdapter.getData().get(position).name;
			mApplication.mSinger = mAdapter.getData().get(position).singer;
			mApplication.mCurrentImage = mAdapter.getData().get(position).thumbURL;

			String data = Utils.convertPlaylistToJSON(mAdapter.getData()
					.get(position));
			// History is saved only when a different playlist starts, not when the current one is
			// reopened.
			Utils.saveHistoryPlaylist(this, data, mApplication.mCurrentKey);
			Intent playingPlaylist = new Intent(this,
					PlaylistPlayerFragment.class);
			playingPlaylist.setAction(action);
			startActivity(playingPlaylist);
		}
	}
	@Override
	public void updateContent(String genreKey) {
		// The page is reset and old rows cleared before the new key is stored and page 1
		// requested, which leaves mCurrentPage at 2.
		mCurrentPage = 1;
		mAdapter.getData().clear();
		mAdapter.notifyDataSetChanged();
		this.genreKey = genreKey;
		showLoadingData();
		mDataCache.loadData(
				URLProvider.getSearchData(2, "", genreKey, mCurrentPage++,
						10), mLoadedToUIListener);
	}
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		mDataCache.loadData(
				URLProvider.getSearchData(2, "", genreKey, mCurrentPage,
						10), mLoadedToUIListener);
	}
}
