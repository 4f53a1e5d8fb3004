/*
 * Shows a paged list of playlists, filled from JSON responses that mLoadedToUIListener parses into
 * PlaylistList pages. Each page is appended to the one list owned by the adapter, or replaces it
 * on pull-to-refresh. Rows show name, singer, listener and like counts, poster and a thumbnail.
 * Because the fragment is retained, onActivityCreated rebuilds the adapter around rows already
 * loaded instead of fetching again. Row taps and arrow taps both call the subclass's
 * startPlaylistPlayer with the row index and a different action string.
 */
package ht.nct.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

public abstract class ListViewPlaylistFragment extends ListViewFragment
{
	/**
	 * Adapter over a list it shares with the caller rather than copies. The Context passed in
	 * supplies the inflater, the placeholder bitmap's resources and the ImageDownloader.
	 */
	public class DataAdapter extends BaseAdapter
	{
		private Context mContext;
		private LayoutInflater mInflater;
		private ArrayList<Playlist> mData;
		private ImageDownloader imageDownloader;
		
		public DataAdapter(Context c, ArrayList<Playlist> data) 
		{    
	        mContext = c;
	        mData = data;
	        mInflater = LayoutInflater.from(mContext);
	        // Decoded once when the adapter is built, so every row's placeholder reuses the same
	        // bitmap.
	        Bitmap loadingImage = BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_loading_default);
	        imageDownloader = new ImageDownloader(c, loadingImage);
	    }

	    public int getCount() 
	    {
	        return (mData != null) ? mData.size() : 0;
	    }
	    
	    /**
	     * Appends to the list given at construction and redraws. mData must not be null, and
	     * onActivityCreated always passes a non-null list.
	     */
	    public void updateData(ArrayList<Playlist> more)
	    {
	    	mData.addAll(more);
	    	notifyDataSetChanged();
	    }
	    
	    public ArrayList<Playlist> getData()
	    {
	    	return mData;
	    }

	    /**
	     * Returns the boxed position, not the Playlist, and getItemId returns the same index.
	     */
	    public Object getItem(int position) 
	    {
	        return position;
	    }

	    public long getItemId(int position) 
	    {      
	        return position;
	    }
	    
	    /**
	     * Caches the row's child views in the row's tag, so a recycled row skips findViewById.
	     */
	    class ViewHolder 
		{
			TextView song;
			TextView singer;
			TextView listener;
			TextView liked;
			TextView poster;
			ImageView thumb;
			CustomImageView arrowGo;
		}

	    public View getView(final int position, View convertView, ViewGroup parent) 
	    {
	        ViewHolder holder;
	        // A null convertView means there is no recycled row, so one is inflated and its holder
	        // attached. Otherwise the stored holder is reused, and all fields are rewritten below.
	        if (convertView == null) 
	        {
	        	convertView = mInflater.inflate(R.layout.main_playlist_item, parent, false);
	            holder = new ViewHolder();
	            holder.thumb = (ImageView)convertView.findViewById(R.id.thumb);
	            holder.song = (TextView)convertView.findViewById(R.id.song);
	            holder.singer = (TextView)convertView.findViewById(R.id.singer);
	            holder.listener = (TextView)convertView.findViewById(R.id.listener);
	            holder.liked = (TextView)convertView.findViewById(R.id.liked);    
	            holder.poster = (TextView)convertView.findViewById(R.id.poster);
	            
	            holder.arrowGo = (CustomImageView)convertView.findViewById(R.id.arrowGo);
	            convertView.setTag(holder);
	        } 
	        else 
	        {
	            holder = (ViewHolder)convertView.getTag();
	        }
	             
	        holder.song.setText(mData.get(position).name);     
	        holder.singer.setText(mData.get(position).singer);
	        holder.listener.setText(mData.get(position).listener);
	        holder.liked.setText(mData.get(position).liked);
	        holder.poster.setText(mData.get(position).poster);
	        
	        // Each bind requests the thumbnail for the current item into the reused ImageView.
	        imageDownloader.loadImage(mData.get(position).thumbURL, holder.thumb);
	        
	        // Replaced on every bind, so a recycled row's arrow opens the playlist now shown at
	        // that position, not the one it showed before.
	        holder.arrowGo.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
					startPlaylistPlayer(position, "DISPLAY");
				}
			});
	        
	        return convertView;
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps data and mAdapter across activity recreation, which onActivityCreated depends on.
		setRetainInstance(true);
	}
	
	protected ArrayList<Playlist> data;
	protected DataAdapter mAdapter;
	
	/**
	 * Called with the raw text of each load. Empty text, an unparsable result or a missing
	 * playlist array all lead to showLoadError with the page counter stepped back.
	 */
	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener()
	{
		public void loadedData(String results) 
		{
			if (!isAdded())
				return;
			
			if (!TextUtils.isEmpty(results))
			{
				PlaylistList playlist = JSONParser.parseHotPlaylist(Utils.getJSONObject(results));
				if (playlist == null)
				{
					// Undoes the page advance, but never below 1: a counter at 4 becomes 3, and 1
					// stays 1.
					mCurrentPage = (mCurrentPage > 1) ? mCurrentPage - 1 : mCurrentPage;
					showLoadError();
					return;
				}
				
				if (playlist.mPlaylists != null)
					data = playlist.mPlaylists;
				
				if (getActivity() != null && playlist.mPlaylists != null)
				{
					// A pull-to-refresh empties the adapter's list first, so the new page replaces
					// the rows instead of following them.
					if (mPullToRefreshView.isRefreshing())
					{
						mAdapter.getData().clear();
						mAdapter.notifyDataSetChanged();
					}
					
					mAdapter.updateData(data);
					
					// getMore false marks the last page, so the footer that triggers further loads
					// is removed.
					if (!playlist.getMore)
					{
						removeFooterView();
					}
					
					loadDone();
					
					// Checked again after the append, so the refresh indicator stops only once the
					// new rows are in the list.
					if (mPullToRefreshView.isRefreshing())
					{
						mPullToRefreshView.stopLoading();
					}
					
					// Cleared only on success. The error branches above leave mLoading as it is.
					mLoading = false;
					
					// data now refers to the page just received, so the adapter's whole list is
					// tested for emptiness.
					if (mAdapter.getCount() <= 0)
					{
						showEmptyData();
					}
				}
				else
				{
					mCurrentPage = (mCurrentPage > 1) ? mCurrentPage - 1 : mCurrentPage;
					showLoadError();
				}
			}
			else
			{
				mCurrentPage = (mCurrentPage > 1) ? mCurrentPage - 1 : mCurrentPage;
				showLoadError();
			}
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// data is null only on first creation. A retained fragment keeps its rows, and the adapter
		// is rebuilt around them for the new activity.
		if (data == null)
		{
			data = new ArrayList<Playlist>();
			
			mAdapter = new DataAdapter(getActivity(), data);
		}
		else if (mAdapter != null)
		{
			mAdapter = new DataAdapter(getActivity(), mAdapter.getData());
		}

		setListAdapter(mAdapter);
		
		// With mNoScrollToUpdate set, an empty adapter shows the empty state immediately.
		if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0)
		{
			showEmptyData();
		}
		
		mInternalEmpty.setText(getString(R.string.no_playlist));		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Opens the player only when the position lies inside the rows. With 3 rows, position 2
		// opens and 3 does not. If there is no adapter, the call goes ahead anyway.
		if (mAdapter == null || mAdapter.getCount() > position)
		{
			startPlaylistPlayer(position, "PLAYAUTOMATICCALY");
		}
	}
	
	/*********************************
	 * Abstract method
	 *********************************/
	public abstract void startPlaylistPlayer(int index, String action);
}
