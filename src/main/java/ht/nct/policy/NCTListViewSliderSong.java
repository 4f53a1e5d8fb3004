/*
 * Base screen that shows a paged list of songs and starts playback when a row is tapped. Each
 * loader response reaches mLoadedToUIListener, which parses it, appends the songs to the adapter
 * and reports to the inherited paging code through loadDone or loadErrorDone. A tap either reopens
 * the player for the song that is already current, or copies the tapped song into the shared
 * fields of mApplication, records it in history and starts the player fresh. A ht.nct.closeapp
 * local broadcast finishes the screen.
 */
package ht.nct.policy;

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
import ht.nct.model.Song;
import ht.nct.model.SongList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class NCTListViewSliderSong extends NCTListViewSliderActivity {

	/**
	 * The listener repoints this at each parsed page; the full list lives in the adapter, which is
	 * why onListItemClick reads mAdapter.getData().
	 */
	protected ArrayList<Song> data;
	protected DataAdapter mAdapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (data == null) {
            data = new ArrayList<Song>();
            mAdapter = new DataAdapter(this, data);
        }
        
        mList.setAdapter(mAdapter);
        
        // Shows the empty view at once when mNoScrollToUpdate is set and no rows exist yet.
        if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0) {
        	showEmptyData();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and removed only in onDestroy, so the broadcast finishes the
		// screen even while it is paused.
		IntentFilter intentFilter = new IntentFilter("ht.nct.closeapp");
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, intentFilter); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}
	
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
    protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {
        @Override
        public void loadedData(String data) {
            if(!TextUtils.isEmpty(data)){
                SongList songList = JSONParser.parseHotSongs(Utils.getJSONObject(data));
                NCTListViewSliderSong.this.data = songList.mSongs;
                if(NCTListViewSliderSong.this.data != null){
                    mAdapter.updateData(NCTListViewSliderSong.this.data);
                    // getMore false removes the footer, leaving the list at the rows loaded so
                    // far.
                    if(!songList.getMore){
                    	removeFooterView();
                    }
                    loadDone();
                    // This tests the adapter's total, not the page just parsed.
                    if(mAdapter.getCount() <= 0){
                    	showEmptyData();
                    }
                }else{
                	// A null song list from the parser rolls the page back: 4 becomes 3, and 1
                	// stays 1.
                	mCurrentPage = mCurrentPage > 1 ? (mCurrentPage - 1) : mCurrentPage;
                	loadErrorDone();
                	showDisconnection();
                }
            }else {
            	// For an empty response the page is rolled back and loading is marked finished.
            	mCurrentPage = mCurrentPage > 1 ? (mCurrentPage - 1) : mCurrentPage;
            	loadErrorDone();
                showDisconnection();
            }
        }
    };
    
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (mAdapter == null || (mAdapter != null && mAdapter.getCount() > position)) {
			// Compares with the key of the song now current in mApplication; when mCurrentKey is
			// still null, equals returns false and the tap takes the new-song branch.
			if(mAdapter.getData().get(position).key.equals(mApplication.mCurrentKey)){
                Intent playerIntent = new Intent(this,SongsPlayerFragment.class);
                // The PLAYING action reopens the player and leaves the shared song fields in
                // mApplication untouched.
                playerIntent.setAction("PLAYING");
                startActivity(playerIntent);
            }else{
                // Every player field is written before startActivity, and mCurrentKey is set
                // before the history save, which is given that key.
                mApplication.mMusicType = 1;
                mApplication.mCurrentKey = mAdapter.getData().get(position).key;
                mApplication.mSongID = mAdapter.getData().get(position).songID;
                mApplication.mSong = mAdapter.getData().get(position).name;
                mApplication.mSinger = mAdapter.getData().get(position).singer;
                mApplication.mUploader = mAdapter.getData().get(position).uploader;
                mApplication.mStreamURL = mAdapter.getData().get(position).streamURL;
                String SongJSON = Utils.convertSongToJSON(mAdapter.getData().get(position));
                Utils.saveHistorySong(this,SongJSON,mApplication.mCurrentKey);
                Intent playerIntent = new Intent(this,SongsPlayerFragment.class);
                playerIntent.setAction("PLAYAUTOMATICCALY");
                startActivity(playerIntent);
            }
		}
	}
	
	/**
	 * Static, since it reads only its own list and never calls back into the activity.
	 */
	static public class DataAdapter extends BaseAdapter {
	
		static class ViewHolder {
			TextView song;
			TextView singer;
	        TextView listener;
	        TextView liked;	
	        TextView poster;
		}
		
		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Song> mData;
		
		public DataAdapter(Context context, ArrayList<Song> data) {
	
			this.mContext = context;
			this.mData = data;
			this.mInflater = LayoutInflater.from(mContext);
		}
	
		@Override
		public int getCount() {
	
			return mData != null ? mData.size() : 0;
		}
	
		/**
		 * Appends each page to the list given at construction; that list must not be null.
		 */
		public void updateData(ArrayList<Song> more){
            mData.addAll(more);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
	
			ViewHolder holder;
	
			// Inflates main_song_item only when no recycled row is given, caching its five
			// TextViews in a ViewHolder tag.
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
			// The singer is shown with a leading dash; for example, singer B appears as " - B".
			holder.singer.setText(" - " + mData.get(position).singer);
			holder.listener.setText(mData.get(position).listenCount);
			holder.liked.setText(mData.get(position).likeCount);
            holder.poster.setText(mData.get(position).uploader);
	
			return convertView;
		}
	}
}
