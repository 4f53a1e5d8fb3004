/*
 * Shows a paged list of playlists and opens the playlist player for a tapped row or its arrow
 * button. Each server response reaches mLoadedToUIListener. It parses the response and appends the
 * page to the adapter's list through updateData. It then either ends the load or steps the page
 * counter back and shows the disconnection view. A local "ht.nct.closeapp" broadcast finishes the
 * screen; it is registered in onResume and removed in onDestroy. Picking a playlist copies its
 * details into shared mApplication fields before the player starts, unless its key already matches
 * mApplication.mCurrentKey.
 */
package ht.nct.lastest;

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

import ht.nct.PlaylistPlayerFragment;
import ht.nct.customview.CustomImageView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Playlist;
import ht.nct.model.PlaylistList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class PlaylistLastestActivity extends LoadmoreListViewActivity{
	protected ArrayList<Playlist> data;
	protected DataAdapter mAdapter;
	
	// finish this screen when the app is closed
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
	// handle message load done
		protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {
			
			// An empty response and a response whose parsed playlist list is null take the same
			// path: step the page back, end loading with an error and show the disconnection view.
			@Override
			public void loadedData(String response) {
				if(!TextUtils.isEmpty(response)){
					
					PlaylistList playlistList = JSONParser.parseHotPlaylist(Utils.getJSONObject(response));
					// data now points at this page only; the adapter keeps its own list and
					// appends these items to it.
					data = playlistList.mPlaylists;
					if(data != null)
					{
						mAdapter.updateData(data);
						// getMore false means the server has no further pages, so the list footer
						// is removed.
						if(!playlistList.getMore){
							removeFooterView();
						}
						loadDone();
					    // Checks the size of the whole list, not of this page only.
					    if(mAdapter.getCount() <= 0)
						{
					    	showEmptyData();
						}
					}else{
						// Undo the page advance so the same page is asked for again; page 1 is
						// never lowered, e.g. 3 becomes 2 but 1 stays 1.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleImg.setImageResource(R.drawable.txt_playlist_moi);
		// The adapter is built only together with a fresh list, so both start out sharing one
		// ArrayList that updateData later grows.
		if(data == null)
        {
        	data = new ArrayList<Playlist>();
        	mAdapter = new DataAdapter(PlaylistLastestActivity.this, data);
        }
		mList.setAdapter(mAdapter);
		// With mNoScrollToUpdate set and no rows yet, the empty view is shown right away rather
		// than after a response.
		if(mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0){
			showEmptyData();
		}
		mInternalEmpty.setText(getString(R.string.no_playlist));	
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter closeFilter = new IntentFilter("ht.nct.closeapp");
		LocalBroadcastManager.getInstance(PlaylistLastestActivity.this).registerReceiver(mCloseApp, closeFilter);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(PlaylistLastestActivity.this).unregisterReceiver(mCloseApp);
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A position equal to or beyond getCount(), such as the footer row, opens nothing.
		if(mAdapter == null || mAdapter.getCount() > position)
		{
			startPlaylistPlayer(position,"PLAYAUTOMATICCALY");	
		}
	}
	
	/**
	 * Looks the playlist up by position in the adapter's list. If its key equals the one already
	 * loaded, the player opens with action "PLAYING" and shared state is left as is. Otherwise
	 * music type 2 and the playlist's key, id, poster, name, singer and thumbnail are first
	 * written to mApplication. The player then starts with the caller's action.
	 */
	public void startPlaylistPlayer(int position,String action){
			if(mAdapter.getData().get(position).key.equals(mApplication.mCurrentKey)){
				Intent playerIntent = new Intent(PlaylistLastestActivity.this,PlaylistPlayerFragment.class);
				playerIntent.setAction("PLAYING");
				startActivity(playerIntent);
			}else{
				mApplication.mMusicType = 2;
				mApplication.mCurrentKey = mAdapter.getData().get(position).key;
				mApplication.mPlaylistID = mAdapter.getData().get(position).listID;
				mApplication.mUploader = mAdapter.getData().get(position).poster;
				mApplication.mSong = mAdapter.getData().get(position).name;
				mApplication.mSinger = mAdapter.getData().get(position).singer;
				mApplication.mCurrentImage = mAdapter.getData().get(position).thumbURL;
				Intent playlistIntennt = new Intent(PlaylistLastestActivity.this, PlaylistPlayerFragment.class);
				playlistIntennt.setAction(action);
				startActivity(playlistIntennt);
			}
	}
	
	
	/**
	 * Non-static so each row's arrow button can call the activity's startPlaylistPlayer; it
	 * appends to the list it was given rather than replacing it.
	 */
	public class DataAdapter extends BaseAdapter{
		private Context mContext;
		private ArrayList<Playlist> mData;
		private LayoutInflater mInflater;
		private ImageDownloader imageDownloader;
		
		public DataAdapter(Context context, ArrayList<Playlist> data)
		{
			this.mContext 	= context;
			this.mData 		= data;
			this.mInflater 	= LayoutInflater.from(mContext); 
			// The loading bitmap is decoded once per adapter and handed to the one ImageDownloader
			// used for every row's thumbnail.
			Bitmap loadingImage = BitmapFactory.decodeResource(this.mContext.getResources(),
					R.drawable.ic_loading_default);
			imageDownloader = new ImageDownloader(mContext, loadingImage);
		}
		
		@Override
		public int getCount() {
			return mData != null ? mData.size():0;
		}

		public void updateData(ArrayList<Playlist> _more){
			 mData.addAll(_more);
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
			// Child views are looked up and cached in a ViewHolder tag only when a new row is
			// inflated; recycled rows reuse the tag, so every field is set again below.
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
			// A new listener is set on each bind so a recycled row opens its current position,
			// with action "DISPLAY" instead of the row tap's "PLAYAUTOMATICCALY".
			holder.arrowGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startPlaylistPlayer(position,"DISPLAY");
					
				}
			});
				return convertView;
		}
		class ViewHolder {
			ImageView thumb;
			TextView song;
			TextView singer;
			TextView listener; //bind with listener
			TextView liked;
			TextView poster;
			CustomImageView arrowGo;
		}
	}
}
