/*
 * Abstract fragment that works like a list fragment with pull-to-refresh, endless scroll paging
 * through a footer row, and four view states: list, empty message, loading and lost connection.
 * Subclasses supply threadLoadData for the next page and threadRefreshData for a reload. They then
 * report back through loadDone, showLoadError or removeFooterView. Three flags coordinate the
 * work: mLoadingMore blocks further scroll loads while one runs, mLoading blocks a second refresh,
 * and mNoScrollToUpdate turns scroll paging off once the last page has arrived. onActivityCreated
 * must run after loadView has set mList, because it adds the footer and listeners to that list.
 */
package ht.nct.policy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.customview.PullToRefreshView;
import ht.nct.data.DataCache;

import vn.cyrarex.nhaccuatui.R;

public abstract class ListViewFragment extends Fragment{
    protected PullToRefreshView mPullToRefreshView;
    protected ListView mList;
    protected View mProgressContainer;
    protected View mLostConnectionContainer;
    protected View mListContainer;
    protected ProgressBar mLoadingData;
    protected TextView mInternalEmpty;
    protected ImageView mDisconnection;

    /**
     * Kept across view recreation so that onViewCreated can reattach it to a new ListView.
     */
    protected ListAdapter mAdapter;

    /**
     * True from loadMoreData until loadDone or loadErrorDone, so that onScroll does not start a
     * second page load.
     */
    private boolean mLoadingMore = false;
    protected int mCurrentPage = 1;
    protected boolean mPullToRefresh = false;
    /**
     * Becomes true once removeFooterView has run; after that, no footer is added and onScroll
     * never loads more.
     */
    protected boolean mNoScrollToUpdate;
    
    private View mFooterView;
    
    protected DataCache mDataCache;
    protected NCTApplication mApplication;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	final View root = loadView(inflater, container, savedInstanceState);
	return root;
    }
    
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

    /**
     * Set by the refresh action and cleared by showLoadError, or by subclasses such as
     * CommentFragment when a page arrives.
     */
    protected boolean mLoading = false;

    protected View loadView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Wraps the list layout in the pull-to-refresh view, which becomes the fragment's root;
	// subclasses that override this method must set the same fields.
	mPullToRefreshView = (PullToRefreshView) inflater.inflate(
		R.layout.pull_to_refresh_layout, null);
	FrameLayout boardsListLayout = (FrameLayout) inflater.inflate(
		R.layout.nct_listview_fragment, null);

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

	mInternalEmpty = (TextView) mPullToRefreshView
		.findViewById(R.id.internalEmpty);
	mList.setOnItemClickListener(mOnClickListener);
	mDisconnection.setOnClickListener(mDisconnectionListener);

	return mPullToRefreshView;
    }

    /**
     * Retry on the lost-connection image; here it only shows the loading view.
     */
    public void onClickListener(View v) {
	showLoadingData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	// After the view is rebuilt, an adapter that already holds rows is shown again at once.
	if (mAdapter != null && mAdapter.getCount() > 0) {
	    showListView();
	    setListAdapter(mAdapter);
	}
    }

    @Override
    public void onDestroyView() {
	// Setting the list to null lets setListAdapter, showListView and showEmptyData skip a
	// destroyed view.
	mList = null;
	super.onDestroyView();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void setListAdapter(ListAdapter adapter) {
	mAdapter = adapter;
	// Without a list view the adapter is only stored; onViewCreated may attach it later.
	if (mList != null) {
	    mList.setAdapter(adapter);
	}
    }

    public void setSelection(int position) {
	mList.setSelection(position);
    }

    public int getSelectedItemPosition() {
	return mList.getSelectedItemPosition();
    }

    public long getSelectedItemId() {
	return mList.getSelectedItemId();
    }

    public ListView getListView() {
	return mList;
    }

    public ListAdapter getListAdapter() {
	return mAdapter;
    }
	    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging starts out enabled for each new instance.
        mNoScrollToUpdate = false;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	mApplication = (NCTApplication) getActivity().getApplication();
    	mDataCache = DataCache.getInstance(getActivity());
    	// The footer row is added only while paging is enabled.
    	if (!mNoScrollToUpdate) {
    		LayoutInflater inflater = (LayoutInflater) getActivity()
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		mFooterView = inflater.inflate(R.layout.footer, null, false);
    		mList.addFooterView(mFooterView);
    	}

    	// A zero (transparent) cache colour hint keeps the list background see-through while
    	// scrolling.
    	mList.setCacheColorHint(0);
    	mList.setOnScrollListener(new AbsListView.OnScrollListener() {
    		@Override
    		public void onScrollStateChanged(AbsListView view, int scrollState) {
    		}

    		@Override
    		public void onScroll(AbsListView view, int firstVisibleItem,
    				int visibleItemCount, int totalItemCount) {
    			if (!mNoScrollToUpdate) {
    				// The end of the list is on screen when the first visible row plus the visible
    				// count equals the total, which includes the footer: 10 plus 5 equals 15, so
    				// the next page loads.
    				int lastInScreen = firstVisibleItem + visibleItemCount;
    				if ((lastInScreen == totalItemCount) && !mLoadingMore) {
    					loadMoreData();
    				}
    			}
    		}
    	});
    	
    	mPullToRefreshView.setRefreshActionAsynchronous(new Runnable() {

    		@Override
    		public void run() {
    			// A pull while a load is still running only stops the spinner; it does not start a
    			// second load.
    			if (!mLoading) {
    				mLoading = true;
    				threadRefreshData();
    			} else {
    				mPullToRefreshView.stopLoading();
    			}
    		}
    	});
    }
    
    public abstract void threadRefreshData();
    public abstract void threadLoadData();
    
    
    public void removeFooterView() {
        // The flag is set before the footer is removed, so onScroll stops paging even when no
        // footer was ever added.
        mNoScrollToUpdate = true;
        if (mFooterView != null) {
    	mList.removeFooterView(mFooterView);
        }
    }
    
    public void loadMoreData(){
	// Set before the subclass starts loading, so repeated scroll events do not request more pages.
	mLoadingMore = true;
	threadLoadData();
    }
    
    public void loadDone(){
	mLoadingMore = false;
	// Also switches to the list view, hiding the progress, empty and error views.
	showListView();
    }
    
    public void loadErrorDone(){
	// Unlike loadDone, leaves the visible view unchanged.
	mLoadingMore = false;
    }

    /**
     * Ends a failed load: paging and pull-to-refresh can run again, and the retry view shows.
     */
    public void showLoadError(){
	loadErrorDone();
	if (mPullToRefreshView.isRefreshing()) {
	    mPullToRefreshView.stopLoading();
	}
	mLoading = false;
	showDisconnection();
    }
    
    public void showListView() {
	mListContainer.setVisibility(View.VISIBLE);
	if(mList != null) {
	    mList.setVisibility(View.VISIBLE);
	}
	mInternalEmpty.setVisibility(View.GONE);
	mProgressContainer.setVisibility(View.GONE);
	mLostConnectionContainer.setVisibility(View.GONE);
    }
    
    /**
     * Keeps the list container visible but shows the empty text in place of the list.
     */
    public void showEmptyData() {
	mListContainer.setVisibility(View.VISIBLE);
	if (mList != null) {
	    mList.setVisibility(View.GONE);
	}
	mInternalEmpty.setVisibility(View.VISIBLE);
	mProgressContainer.setVisibility(View.GONE);
	mLostConnectionContainer.setVisibility(View.GONE);
    }
    
    public void showLoadingData() {
	mListContainer.setVisibility(View.GONE);
	mProgressContainer.setVisibility(View.VISIBLE);
	mLostConnectionContainer.setVisibility(View.GONE);
    }
    
    /**
     * Hides the list and the progress views so that only the retry view remains.
     */
    public void showDisconnection() {
	mListContainer.setVisibility(View.GONE);
	mProgressContainer.setVisibility(View.GONE);
	mLostConnectionContainer.setVisibility(View.VISIBLE);
    }
}
