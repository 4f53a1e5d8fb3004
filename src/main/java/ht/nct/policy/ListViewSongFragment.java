/*
 * Shows a paged list of songs as text-only rows. mLoadedToUIListener parses each JSON response
 * into a SongList page and appends it to the adapter's list, or replaces the list when a
 * pull-to-refresh is running. The fragment is retained, so after activity recreation
 * onActivityCreated builds a new adapter around the rows already held. Unlike the video and
 * playlist lists, rows load no images and set no click handlers.
 */
package ht.nct.policy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.model.Song;
import ht.nct.model.SongList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class ListViewSongFragment extends ListViewFragment
{
	/**
	 * Static nested adapter, so it depends only on the Context and list passed in. It keeps a
	 * reference to that list, not a copy.
	 */
	public static class DataAdapter extends BaseAdapter
	{
		static class ViewHolder 
		{
			TextView song;
			TextView singer;
			TextView listener;
			TextView liked;
			TextView poster;
		}
		
		private Context mContext;
		private LayoutInflater mInflater;
		private ArrayList<Song> mData;
		
		public DataAdapter(Context c, ArrayList<Song> data) 
		{    
	        mContext = c;
	        mData = data;
	        mInflater = LayoutInflater.from(mContext);
	    }

	    public int getCount() 
	    {
	        return (mData != null) ? mData.size() : 0;
	    }
	    
	    /**
	     * Adds the page after the existing rows and redraws. Both this method and removeData need
	     * a non-null mData.
	     */
	    public void updateData(ArrayList<Song> more)
	    {
	    	mData.addAll(more);
	    	notifyDataSetChanged();
	    }
	    
	    /**
	     * Empties the shared list in place, so any other holder of the same list also sees it
	     * empty.
	     */
	    public void removeData()
	    {
	    	mData.clear();
	    	notifyDataSetChanged();
	    }
	    
	    public ArrayList<Song> getData()
	    {
	    	return mData;
	    }

	    /**
	     * Returns the boxed position, not the Song.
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
	     * Recycled rows reuse the ViewHolder in their tag. All five fields are rewritten, so
	     * nothing from a previous row survives.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        ViewHolder holder;
	        if (convertView == null) 
	        {
	        	convertView = mInflater.inflate(R.layout.main_song_item, parent, false);
	            holder = new ViewHolder();
	            holder.song = (TextView)convertView.findViewById(R.id.song);
	            holder.singer = (TextView)convertView.findViewById(R.id.singer);
	            holder.listener = (TextView)convertView.findViewById(R.id.listener);
	            holder.liked = (TextView)convertView.findViewById(R.id.liked);  
	            holder.poster = (TextView)convertView.findViewById(R.id.poster);
	            convertView.setTag(holder);
	        } 
	        else 
	        {
	            holder = (ViewHolder)convertView.getTag();
	        }
	             
	        holder.song.setText(mData.get(position).name);
	        // The singer is shown after a " - " separator, so a row reads as name - singer.
	        holder.singer.setText(" - " + mData.get(position).singer);	        
	        holder.listener.setText(mData.get(position).listenCount);
	        holder.liked.setText(mData.get(position).likeCount);
	        holder.poster.setText(mData.get(position).uploader);
	        
	        return convertView;
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps data and mAdapter when the activity is recreated.
		setRetainInstance(true);
	}
	
	protected ArrayList<Song> data;
	protected DataAdapter mAdapter;
	
	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener()
	{
		public void loadedData(String results) 
		{
			// A late response after the fragment has detached is ignored.
			if (!isAdded())
				return;
			
			if (!TextUtils.isEmpty(results))
			{
				SongList songList = JSONParser.parseHotSongs(Utils.getJSONObject(results));
				// A null result and a missing song array are handled alike: the inherited page
				// counter goes back by one, never below 1, so 2 becomes 1 and 1 stays 1, and a
				// load error is shown.
				if (songList == null || songList.mSongs == null)
				{
					mCurrentPage = (mCurrentPage > 1) ? mCurrentPage - 1 : mCurrentPage;
					showLoadError();
					return;
				}
				
				data = songList.mSongs;
				
				if (getActivity() != null && data != null)
				{
					// Clearing before the append makes a pull-to-refresh replace the rows. The
					// second refresh test stops the indicator only after the new rows are in.
					if (mPullToRefreshView.isRefreshing())
					{
						mAdapter.getData().clear();
						mAdapter.notifyDataSetChanged();
					}
					
					mAdapter.updateData(data);
					
					// On the last page, getMore is false and the load-more footer is removed.
					if (!songList.getMore)
					{
						removeFooterView();
					}
					
					loadDone();
					
					if (mPullToRefreshView.isRefreshing())
					{
						mPullToRefreshView.stopLoading();
					}
					
					mLoading = false;
					
					// data holds only the page just received, so the adapter's whole list is tested.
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
		
		// data is null only on first creation. A retained fragment keeps its rows in a new adapter
		// bound to the current activity.
		if (data == null)
		{
			data = new ArrayList<Song>();
			
			mAdapter = new DataAdapter(getActivity(), data);			
		}
		else if (mAdapter != null)
		{
			mAdapter = new DataAdapter(getActivity(), mAdapter.getData());
		}
		
		setListAdapter(mAdapter);
		
		// When mNoScrollToUpdate is set and no rows exist yet, the empty state is shown right
		// away.
		if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0)
		{
			showEmptyData();
		}
	}
}
