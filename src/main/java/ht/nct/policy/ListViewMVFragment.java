/*
 * Shows a paged list of music videos whose pages arrive as JSON text through mLoadedToUIListener.
 * Each page is parsed and appended to the adapter's list, or replaces it during a pull-to-refresh,
 * and each row shows a title, singer, counts and a thumbnail loaded by ImageDownloader. The
 * fragment is retained across activity recreation, so onActivityCreated either starts an empty
 * list or wraps the rows already loaded in a new adapter for the new activity. Tapping a row or
 * its arrow passes the row index to the subclass's startMVPlayer, with a different action string
 * for each.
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
import ht.nct.model.Video;
import ht.nct.model.VideoList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class ListViewMVFragment extends ListViewFragment
{
	/**
	 * Non-static inner class, so the constructor can call the enclosing fragment's getResources
	 * and getActivity. It keeps the list it is given, not a copy, so any append or clear on that
	 * list changes what the ListView shows.
	 */
	public class DataAdapter extends BaseAdapter
	{
		class ViewHolder 
		{
			TextView song;
			TextView singer;
			TextView listener;
			TextView liked;
			ImageView thumb;
			CustomImageView arrowGo;
		}
		
		private Context mContext;
		private LayoutInflater mInflater;
		private ArrayList<Video> mData;
		private ImageDownloader imageDownloader;
		
		public DataAdapter(Context c, ArrayList<Video> data) 
		{    
	        mContext = c;
	        mData = data;
	        mInflater = LayoutInflater.from(mContext);
	        // The placeholder bitmap is decoded once per adapter, not once per row, and given to
	        // ImageDownloader at construction.
	        Bitmap loadingImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_mv);
	        imageDownloader = new ImageDownloader(getActivity(), loadingImage);
	    }

	    public int getCount() 
	    {
	        return (mData != null) ? mData.size() : 0;
	    }
	    
	    /**
	     * Appends a page after the current rows and redraws. mData must not be null here.
	     */
	    public void updateData(ArrayList<Video> more)
	    {
	    	mData.addAll(more);
	    	notifyDataSetChanged();
	    }
	    
	    public ArrayList<Video> getData()
	    {
	    	return mData;
	    }

	    /**
	     * Returns the position itself, boxed, not the Video. The click handlers pass the index on
	     * instead of an item.
	     */
	    public Object getItem(int position) 
	    {
	        return position;
	    }

	    public long getItemId(int position) 
	    {      
	        return position;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) 
	    {
	        ViewHolder holder;
	        // A recycled row brings its ViewHolder in its tag, which saves the findViewById
	        // lookups. Every field is overwritten below, so no text from the row's previous
	        // position remains.
	        if (convertView == null)
	        {
	        	convertView = mInflater.inflate(R.layout.main_mv_item, parent, false);	            
	            holder = new ViewHolder();
	            holder.thumb = (ImageView)convertView.findViewById(R.id.thumb);
	            holder.song = (TextView)convertView.findViewById(R.id.song);
	            holder.singer = (TextView)convertView.findViewById(R.id.singer);
	            holder.listener = (TextView)convertView.findViewById(R.id.listener);
	            holder.liked = (TextView)convertView.findViewById(R.id.liked);
	            holder.arrowGo = (CustomImageView)convertView.findViewById(R.id.arrowGo);
	            convertView.setTag(holder);
	        } 
	        else 
	        {
	            holder = (ViewHolder)convertView.getTag();
	        }
	             
	        holder.song.setText(mData.get(position).name);
	        holder.singer.setText(mData.get(position).singer);
	        holder.listener.setText(mData.get(position).listenCount);
	        holder.liked.setText(mData.get(position).likeCount);
	        
	        imageDownloader.loadImage(mData.get(position).image, holder.thumb);
	        
	        // The listener is set again on every bind because a recycled row now stands for
	        // another position. The captured final position is the one just bound.
	        holder.arrowGo.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
					startMVPlayer(position, "DISPLAY");
				}
			});
	        
	        return convertView;
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The instance, and with it data and mAdapter, survives activity recreation.
		// onActivityCreated relies on this.
		setRetainInstance(true);
	}
	
	protected ArrayList<Video> data;
	protected DataAdapter mAdapter;
	
	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener()
	{
		public void loadedData(String results) 
		{
			// Responses that arrive after the fragment has left its activity are dropped, because
			// the UI calls below would fail.
			if (!isAdded())
				return;
			
			if (!TextUtils.isEmpty(results))
			{
				VideoList videoList = JSONParser.parseHotMV(Utils.getJSONObject(results));
				if (videoList == null)
				{
					// Steps the inherited page counter back by one but never below 1, for example
					// 3 becomes 2 and 1 stays 1, so the counter does not move past a page that
					// never arrived.
					mCurrentPage = (mCurrentPage > 1) ? mCurrentPage - 1 : mCurrentPage;
					showLoadError();
					return;
				}
				
				if (videoList.mVideos != null)
					data = videoList.mVideos;
				
				if (getActivity() != null && videoList.mVideos != null)
				{
					// A pull-to-refresh clears the old rows before the new page is appended, so
					// the refresh replaces the list. The same test is repeated below, so
					// stopLoading runs only once the rows are in place.
					if (mPullToRefreshView.isRefreshing())
					{
						mAdapter.getData().clear();
						mAdapter.notifyDataSetChanged();
					}
					
					mAdapter.updateData(data);
					
					// When the parsed list reports no further pages, the load-more footer is
					// removed.
					if (!videoList.getMore)
					{
						removeFooterView();
					}
					
					loadDone();
					
					if (mPullToRefreshView.isRefreshing())
					{
						mPullToRefreshView.stopLoading();
					}
					
					mLoading = false;
					
					// The adapter's list is checked, because data now points only to the page just
					// received.
					if (mAdapter.getData().size() <= 0)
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
		
		// data is null only on first creation. After a retained recreation the existing rows are
		// reused in an adapter bound to the new activity.
		if (data == null)
		{
			data = new ArrayList<Video>();
			
			mAdapter = new DataAdapter(getActivity(), data);
		}
		else
		{
			mAdapter = new DataAdapter(getActivity(), mAdapter.getData());
		}
		
		setListAdapter(mAdapter);
		
		// When mNoScrollToUpdate is set and there are no rows, the empty state is shown at once
		// rather than after a load.
		if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0)
		{
			showEmptyData();
		}
		
		mInternalEmpty.setText(getString(R.string.no_mv));		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Starts playback only for a position inside the adapter's rows. For example, with 5 rows,
		// positions 0 to 4 pass and 5 does not. When there is no adapter, it starts without a
		// check.
		if (mAdapter == null || mAdapter.getCount() > position)
		{
			startMVPlayer(position, "PLAYAUTOMATICCALY");
		}
	}
	
	/*********************************
	 * Abstract method
	 *********************************/
	public abstract void startMVPlayer(int index, String action);
}
