/*
 * Shows a paged list of new songs, fetched 10 per page, and starts the song player for a tapped
 * row. threadLoadData and onClickListener each ask mDataCache for page mCurrentPage and advance
 * the counter. The response comes back to mLoadedToUIListener. It either appends the parsed songs
 * to the adapter or rolls the counter back and shows the disconnection view. A local
 * "ht.nct.closeapp" broadcast, registered in onResume and removed in onDestroy, finishes the
 * screen. Starting a different song writes its details into shared mApplication fields.
 */
package ht.nct.lastest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ht.nct.SongsPlayerFragment;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.Song;
import ht.nct.model.SongList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class SongLastestActivity extends LoadmoreListViewActivity{
	protected DataAdapter mAdapter;
	protected ArrayList<Song> data;
	// finish this screen when the app is closed
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	// handle message load done
	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {

		// Both failure paths, an empty response and a null song list, roll back the page counter
		// that the request already advanced.
		@Override
		public void loadedData(String response) {
			if(!TextUtils.isEmpty(response)){
				SongList songList = JSONParser.parseHotSongs(Utils.getJSONObject(response));
				data = songList.mSongs;
				if(data != null){
					mAdapter.updateData(data);
					// getMore false means no further pages, so the list footer is removed.
					if(!songList.getMore){
						removeFooterView();
					}
					loadDone();
					// Looks at the whole list's size, not only this page's.
					if(mAdapter.getCount() <= 0){
						showEmptyData();
					}

				}else{
					// threadLoadData asked for page mCurrentPage and then advanced it, e.g.
					// requesting page 3 leaves 4. A failed load brings it back to 3 so the next
					// request retries that page. The counter is never lowered below 1.
					mCurrentPage = mCurrentPage > 1? mCurrentPage - 1:mCurrentPage;
					loadErrorDone();
					showDisconnection();
				}
			}else{
				mCurrentPage = mCurrentPage > 1? mCurrentPage - 1:mCurrentPage;
				loadErrorDone();
				showDisconnection();
			}

		}
	};

	@Override
	public void threadLoadData() {
		// Nothing is requested while mNoScrollToUpdate is set; the post-increment sends the
		// current page number and moves on to the next.
		if (!mNoScrollToUpdate) {
			mDataCache.loadData(URLProvider.newHotSong(mCurrentPage++, 10),mLoadedToUIListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Adapter and list are created together, so the adapter's list is the one updateData
		// appends to.
		if(data == null){
			data = new ArrayList<Song>();
			mAdapter = new DataAdapter(SongLastestActivity.this,data);
		}
		mList.setAdapter(mAdapter);
		if(mNoScrollToUpdate && mAdapter!= null && mAdapter.getCount() ==0){
			showEmptyData();
		}
		titleImg.setImageResource(R.drawable.txt_bai_hat_moi);
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		// Requests the next page after the base handling, without the mNoScrollToUpdate check that
		// threadLoadData makes.
		mDataCache.loadData(URLProvider.newHotSong(mCurrentPage++, 10), mLoadedToUIListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter closeFilter = new IntentFilter("ht.nct.closeapp");
		LocalBroadcastManager.getInstance(SongLastestActivity.this).registerReceiver(mCloseApp, closeFilter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(SongLastestActivity.this).unregisterReceiver(mCloseApp);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions at or past getCount(), such as the footer row, are ignored.
		if(mAdapter == null || mAdapter.getCount() > position){
			// Tapping the song already loaded reopens the player with "PLAYING" and leaves shared
			// state alone. Any other song first sets music type 1 and copies its key, id, name,
			// singer, uploader and stream URL into mApplication. The player then starts with
			// "PLAYAUTOMATICCALY".
			if(mAdapter.getData().get(position).key.equals(mApplication.mCurrentKey)){
				Intent playerIntent = new Intent(SongLastestActivity.this,SongsPlayerFragment.class);
				playerIntent.setAction("PLAYING");
			     startActivity(playerIntent);
			}else {
				mApplication.mMusicType = 1;
				mApplication.mCurrentKey = mAdapter.getData().get(position).key;
				mApplication.mSongID = mAdapter.getData().get(position).songID;
				mApplication.mSong = mAdapter.getData().get(position).name;
				mApplication.mSinger = mAdapter.getData().get(position).singer;
				mApplication.mUploader = mAdapter.getData().get(position).uploader;
				mApplication.mStreamURL = mAdapter.getData().get(position).streamURL;
				Intent playingPlaylist = new Intent(SongLastestActivity.this, SongsPlayerFragment.class);
				playingPlaylist.setAction("PLAYAUTOMATICCALY");
				startActivity(playingPlaylist);
			}
		}
	}

	/**
	 * Static, so it cannot reach the activity; taps are handled by onListItemClick. It appends to
	 * the list it was given rather than replacing it.
	 */
	public static class DataAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<Song> mData;
		private LayoutInflater mInflater;

		public DataAdapter(Context context, ArrayList<Song> data)
		{
			this.mContext = context;
			this.mData = data;
			this.mInflater = LayoutInflater.from(mContext); 
		}

		@Override
		public int getCount() {
			return mData != null?mData.size(): 0;
		}

		public void updateData(ArrayList<Song> _more){
			mData.addAll(_more);
			notifyDataSetChanged();
		}

		/**
		 * Clears the backing list in place and redraws, leaving no rows.
		 */
		public void removeData(){
			mData.clear();
			notifyDataSetChanged();

		}

		public ArrayList<Song> getData(){
			return mData;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up and cached in a ViewHolder tag only for a newly inflated
			// row; recycled rows take the holder from the tag, so all text is reset below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_song_item, parent, false);

				holder = new ViewHolder();
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);
				holder.poster = (TextView) convertView.findViewById(R.id.poster);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			holder.song.setText(mData.get(position).name);
			holder.singer.setText(" - " + mData.get(position).singer);
			holder.listener.setText(mData.get(position).listenCount);
			holder.liked.setText(mData.get(position).likeCount);
			holder.poster.setText(mData.get(position).uploader);

			return convertView;
		}
		static class ViewHolder {
			TextView song;
			TextView singer;
			TextView listener; //bind with listener
			TextView liked;
			TextView poster;
		}
	}
}
