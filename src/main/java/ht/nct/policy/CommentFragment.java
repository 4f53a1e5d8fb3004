/*
 * Abstract list fragment that shows the comments of one item, page by page, using
 * ListViewFragment's paging and pull-to-refresh. Subclasses fetch pages in threadLoadData and
 * threadRefreshData and pass the JSON text to mLoadedToUIListener. The listener parses the text
 * with JSONParser.parseComments, appends the rows through DataAdapter and updates paging and view
 * state. The instance is retained, and onActivityCreated compares mOldKey with the application's
 * mCurrentKey; when they differ, it clears the rows and reloads from page 1. A comment button in
 * the layout calls onCommentClickListener, an empty hook for subclasses to fill.
 */
package ht.nct.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ht.nct.customview.PullToRefreshView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Comment;
import ht.nct.model.CommentList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class CommentFragment extends ListViewFragment {

    protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {

	@Override
	public void loadedData(String data) {
	    // Ignores results that arrive while the fragment is not added to an activity.
	    if (isAdded()) {
		// Empty text, or a parse that yields no comment list, both count as a failed page.
		if (!TextUtils.isEmpty(data)) {
		    CommentList list = JSONParser.parseComments(Utils
			    .getJSONObject(data));
		    ArrayList<Comment> comments = list.mComments;
		    if (comments != null) {
			// From here on, data holds only this page; the accumulated rows live in the adapter's
			// list, which is the list onActivityCreated reuses.
			CommentFragment.this.data = comments;
		    }
		    if (getActivity() != null
			    && comments != null) {
			// A pull-to-refresh reload replaces the rows instead of appending to them.
			if (mPullToRefreshView.isRefreshing()) {
			    mAdapter.getData().clear();
			    mAdapter.notifyDataSetChanged();
			}
			mAdapter.updateData(CommentFragment.this.data);
			// getMore false marks the last page; removing the footer also sets mNoScrollToUpdate,
			// which stops scroll paging.
			if (!list.getMore) {
			    removeFooterView();
			}
			
			loadDone();
			if (mPullToRefreshView.isRefreshing()) {
			    mPullToRefreshView.stopLoading();
			}
			// Clearing mLoading lets the next pull-to-refresh start a reload.
			mLoading = false;
			if (mAdapter.getCount() <= 0) {
			    showEmptyData();
			}
		    } else {
			// Undoes one page step but never goes below 1: page 3 becomes 2, and page 1 stays 1.
			mCurrentPage = mCurrentPage > 1 ? --mCurrentPage
				: mCurrentPage;
			showLoadError();
		    }
		} else {
		    mCurrentPage = mCurrentPage > 1 ? --mCurrentPage
			    : mCurrentPage;
		    showLoadError();
		}
	    }
	}
    };
    /**
     * Private copies of the base class's listeners; they are needed because the base class keeps
     * its own private, and this class's loadView wires the views itself.
     */
    private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
	    onListItemClick((ListView) l, v, position, id);
	}
    };

    private final View.OnClickListener mDisconnectionListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    onClickListener(v);
	}
    };

    private final View.OnClickListener mCommentClick = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    onCommentClickListener(v);
	}

    };

    /**
     * Adapter over the list passed in, held by reference: updateData, and any clear done through
     * getData, change that same list.
     */
    public static class DataAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Comment> mData;
	private LayoutInflater mInflater;
	private ImageDownloader imageDownloader;

	public DataAdapter(Context c, ArrayList<Comment> data) {
	    mContext = c;
	    mData = data;
	    mInflater = LayoutInflater.from(mContext);
	    // The ic_avatar bitmap is decoded once per adapter and handed to the ImageDownloader as
	    // its loading image.
	    Bitmap loadingImage = BitmapFactory.decodeResource(
		    mContext.getResources(), R.drawable.ic_avatar);
	    imageDownloader = new ImageDownloader(mContext, loadingImage);
	}

	@Override
	public int getCount() {
	    return mData != null ? mData.size() : 0;
	}

	/**
	 * Appends rather than replaces, so callers that want a fresh list clear it through getData
	 * first.
	 */
	public void updateData(ArrayList<Comment> more) {
	    mData.addAll(more);
	    notifyDataSetChanged();
	}

	public ArrayList<Comment> getData() {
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
	public View getView(int position, View view, ViewGroup parent) {
	    ViewHolder holder;
	    
	    // Rows are recycled: a view is inflated only when none is passed in, and its child views
	    // are cached in a ViewHolder stored as the tag.
	    if (view == null) {
		view = mInflater.inflate(R.layout.comment_item, parent, false);
		holder = new ViewHolder();
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.content = (TextView) view.findViewById(R.id.content);
		holder.date = (TextView) view.findViewById(R.id.date);
		view.setTag(holder);
	    } else {
		holder = (ViewHolder) view.getTag();
	    }

	    // User name and content are joined into one HTML string with the name bold and coloured,
	    // so any markup inside either value is also parsed by Html.fromHtml.
	    holder.content
		    .setText(Html
			    .fromHtml("<font color=\"#145b87\"><b>"
				    + mData.get(position).userName
				    + "  </b></font>"
				    + mData.get(position).content));
	    holder.date.setText(mData.get(position).dateComment);
	    
	    imageDownloader.loadImage(mData.get(position).userAvatar,
		    holder.avatar);
	    
	    return view;
	}
	
	static class ViewHolder{
	    public ImageView avatar;
	    public TextView content;
	    public TextView date;
	}
    }
    
    /**
     * Key of the item whose comments are shown; it is compared with mApplication.mCurrentKey to
     * detect that the item has changed.
     */
    protected String mOldKey;
    private ArrayList<Comment> data;
    
    protected Button mComment;
    /**
     * Hides the base class's mAdapter field; setListAdapter also stores the adapter into the base
     * field, and the base onViewCreated reads that one.
     */
    protected DataAdapter mAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps data, the loaded rows and paging across configuration changes. onActivityCreated
        // reuses the rows in a new adapter while data is non-null.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turns scroll paging back on before super runs, so that the base class adds the footer
        // again when the item has changed.
        if (!TextUtils.isEmpty(mOldKey)
    			&& !mOldKey.equals(mApplication.mCurrentKey)) {
        		mNoScrollToUpdate = false;

        	}
    	super.onActivityCreated(savedInstanceState);
    	
    	// The rows are created only once per retained instance; the adapter is rebuilt over them
    	// for the new activity.
    	if(data == null){
    		data = new ArrayList<Comment>();
    		mAdapter = new DataAdapter(getActivity(), data);
    	}else if(mAdapter != null){
    		mAdapter = new DataAdapter(getActivity(), mAdapter.getData());
    	}
    	
    	// When the item has changed, this clears the rows, restarts at page 1 and loads; when
    	// mOldKey is empty, nothing is loaded here.
    	if (!TextUtils.isEmpty(mOldKey)
    			&& !mOldKey.equals(mApplication.mCurrentKey)) {
    		mAdapter.getData().clear();
    		mAdapter.notifyDataSetChanged();
    		mCurrentPage = 1;
    		loadMoreData();
    		mOldKey = mApplication.mCurrentKey;
    	}
    	
    	setListAdapter(mAdapter);
    	
    	// When paging has finished and there are no rows, shows the empty message instead of an
    	// empty list.
    	if(mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0){
    		showEmptyData();
    	}
    }
    
    @Override
    protected View loadView(LayoutInflater inflater, ViewGroup container,
    	    Bundle savedInstanceState) {
    	// Does the same view lookups as the base loadView, but uses the comment layout and its
    	// extra comment button.
    	mPullToRefreshView = (PullToRefreshView) inflater.inflate(
    		R.layout.pull_to_refresh_layout, null);
    	LinearLayout boardsListLayout = (LinearLayout) inflater.inflate(
    		R.layout.nct_comment_list_content, null);

    	mPullToRefreshView.setContentView(boardsListLayout);

    	mList = (ListView) mPullToRefreshView.findViewById(R.id.nctlist);
    	mProgressContainer = mPullToRefreshView
    		.findViewById(R.id.progressContainer);
    	mListContainer = mPullToRefreshView.findViewById(R.id.listContainer);
    	mLostConnectionContainer = mPullToRefreshView
    		.findViewById(R.id.lostConnectionContainer);

    	mLoadingData = (ProgressBar) mPullToRefreshView
    		.findViewById(R.id.loadingData);
    	mDisconnection = (ImageView) mPullToRefreshView
    		.findViewById(R.id.lostConnection);
    	mComment = (Button) mPullToRefreshView.findViewById(R.id.comment);

    	mInternalEmpty = (TextView) mPullToRefreshView
    		.findViewById(R.id.internalEmpty);
    	mList.setOnItemClickListener(mOnClickListener);
    	mDisconnection.setOnClickListener(mDisconnectionListener);
    	mComment.setOnClickListener(mCommentClick);

    	return mPullToRefreshView;
    }
    
    /**
     * Retry here only switches to the loading view; no load is started.
     */
    @Override
    public void onClickListener(View v) {
    	showLoadingData();
    }

    /**
     * Empty hook for the comment button; subclasses override it.
     */
    public void onCommentClickListener(View v) {}
}
