/*
 * Base screen that shows a paged list of playlists and leaves opening a playlist to subclasses
 * through startPlaylistPlayer. onCreate builds the list and its adapter. Each loader response then
 * arrives in mLoadedToUIListener, which parses the JSON, appends the page to the adapter and
 * reports to the inherited paging code through loadDone or loadErrorDone. Paging state such as
 * mCurrentPage, the footer and the empty and disconnection views is inherited, not declared here.
 * A local broadcast with action ht.nct.closeapp finishes the screen.
 */
package ht.nct.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ht.nct.customview.CustomImageView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Playlist;
import ht.nct.model.PlaylistList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class NCTListViewSliderPlaylist extends NCTListViewSliderActivity {

	/**
	 * Starts as the list the adapter is built with. After each successful load, the listener
	 * repoints it at the page just parsed, while the adapter's own list keeps every appended row,
	 * so mAdapter.getData() holds the full list.
	 */
	protected ArrayList<Playlist> data;
	protected DataAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // When data is already set, no adapter is made here, and whatever mAdapter holds, possibly
        // null, is attached.
        if (data == null) {
            data = new ArrayList<Playlist>();
            mAdapter = new DataAdapter(this, data);
        }
        
        setListAdapter(mAdapter);
        
        // With mNoScrollToUpdate set and nothing loaded yet, the empty view is shown at once
        // instead of after a load result.
        if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0) {
        	showEmptyData();
        }
        
		mInternalEmpty.setText(getString(R.string.no_playlist));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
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
                PlaylistList PlaylistList = JSONParser.parseHotPlaylist(Utils.getJSONObject(data));
                NCTListViewSliderPlaylist.this.data = PlaylistList.mPlaylists;
                if(NCTListViewSliderPlaylist.this.data != null){
                    mAdapter.updateData(NCTListViewSliderPlaylist.this.data);
                    // When the parsed result has getMore false, the footer is taken off the list.
                    if(!PlaylistList.getMore){
                    	removeFooterView();
                    }
                    loadDone();
                    // This tests the adapter's total, not the size of the page just parsed.
                    if(mAdapter.getCount() <= 0){
                    	showEmptyData();
                    }
                }else{
                	// Takes the page number back after a failed load: page 3 becomes 2, and page 1
                	// stays 1, so it never drops to 0.
                	mCurrentPage = mCurrentPage > 1 ? (mCurrentPage - 1) : mCurrentPage;
                	loadErrorDone();
                	showDisconnection();
                }
            }else {
            	// For an empty response the page is rolled back the same way and loadErrorDone is
            	// called.
            	mCurrentPage = mCurrentPage > 1 ? (mCurrentPage - 1) : mCurrentPage;
            	loadErrorDone();
                showDisconnection();
            }
        }
    };
    
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions at or past the adapter count get no action; when mAdapter is null, the check
		// lets the call through.
		if (mAdapter == null || (mAdapter != null && mAdapter.getCount() > position)) {
			startPlaylistPlayer(position, "PLAYAUTOMATICCALY");
		}
	}
	
	/**
	 * Implemented by subclasses to open the playlist at this position; a row tap passes
	 * PLAYAUTOMATICCALY and the arrow icon passes DISPLAY.
	 */
	public abstract void startPlaylistPlayer(int position,String intentName);
	
	/**
	 * Not static, because each row's arrow listener calls the enclosing activity's
	 * startPlaylistPlayer.
	 */
	public class DataAdapter extends BaseAdapter {
	
		class ViewHolder {
			ImageView thumb;
			TextView song;
			TextView singer;
	        TextView listener;
	        TextView liked;
	        TextView poster;
	        CustomImageView arrowGo;
		}
		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Playlist> mData;
		private ImageDownloader imageDownloader;
		public DataAdapter(Context context, ArrayList<Playlist> data) {
	
			this.mContext = context;
			this.mData = data;
			this.mInflater = LayoutInflater.from(mContext);
			Bitmap imgLoading = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_loading_default);
			imageDownloader = new ImageDownloader(mContext, imgLoading);
		}
	
		@Override
		public int getCount() {
	
			return mData != null ? mData.size() : 0;
		}
	
		/**
		 * Appends rather than replaces, so each page adds to the rows already shown; mData must be
		 * non-null here even though getCount allows null.
		 */
		public void updateData(ArrayList<Playlist> more){
            mData.addAll(more);
            notifyDataSetChanged();
        }
        
        public ArrayList<Playlist> getData(){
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
	
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_playlist_item, parent, false);
	
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);
				holder.poster = (TextView) convertView.findViewById(R.id.poster);
				holder.arrowGo = (CustomImageView) convertView.findViewById(R.id.arrowGo);
	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
	
			holder.song.setText(mData.get(position).name);
            holder.singer.setText(mData.get(position).singer);
            holder.listener.setText(mData.get(position).listener);
            holder.liked.setText(mData.get(position).liked);
            holder.poster.setText(mData.get(position).poster);
            
            imageDownloader.loadImage(mData.get(position).thumbURL, holder.thumb);
	
			// A new listener is set on each bind, so a recycled row's arrow uses the current
			// position, not the one the row was first built for.
			holder.arrowGo.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
					startPlaylistPlayer(position, "DISPLAY");
				}
			});
	
			return convertView;
		}
	}
	
}
