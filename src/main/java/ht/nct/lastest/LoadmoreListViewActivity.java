/*
 * Base screen for a paged list that fetches the next page when the user reaches its end. onCreate
 * wires up the views, the click listeners and a scroll listener. When the last row, footer
 * included, is on screen and no load is running, loadMoreData sets the busy flag and calls the
 * subclass's threadLoadData. The subclass must then call loadDone or loadErrorDone to clear the
 * flag, or no further page will load. removeFooterView stops paging, and the show methods switch
 * between list, empty, progress and lost-connection views.
 */
package ht.nct.lastest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;

import vn.cyrarex.nhaccuatui.R;

public abstract class LoadmoreListViewActivity extends FragmentActivity {

	// loadmore
	private boolean mLoadingMore = false;
	/**
	 * Page counter that starts at 1; this class never changes it, subclasses do.
	 */
	protected int mCurrentPage = 1;
	private View mFooterView;
	protected ListView mList;
	protected ListAdapter mAdapter;
	protected NCTApplication mApplication;
	protected DataCache mDataCache;
	protected ImageView titleImg;

	/**
	 * When true, scrolling starts no loads; removeFooterView sets it once there are no more pages.
	 */
	protected boolean mNoScrollToUpdate;

	protected View mProgressContainer;
	protected View mListContainer;
	protected View mLostConnectionContainer;

	protected ProgressBar mLoadingData;
	protected TextView mInternalEmpty;
	protected ImageView mDisconnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadmore_listview_activity);
		mList = (ListView) findViewById(R.id.nctlist);
		mProgressContainer = findViewById(R.id.progressContainer);
		mListContainer = findViewById(R.id.listContainer);
		mLostConnectionContainer = findViewById(R.id.lostConnectionContainer);
		mLoadingData = (ProgressBar) findViewById(R.id.loadingData);
		mDisconnection = (ImageView) findViewById(R.id.lostConnection);
		mInternalEmpty = (TextView) findViewById(R.id.internalEmpty);
		titleImg = (ImageView) findViewById(R.id.titleImg);
		mList.setOnItemClickListener(mOnClickListener);
		mDisconnection.setOnClickListener(mDisconnectionListener);
		mApplication = (NCTApplication) getApplication();
		// Reset just before the check below, so the footer is always added when the activity is
		// created.
		mNoScrollToUpdate = false;
		mDataCache = DataCache.getInstance(this);
		if (!mNoScrollToUpdate) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFooterView = inflater.inflate(R.layout.footer, null, false);
			mList.addFooterView(mFooterView);
		}
		// A cache color hint of 0 is transparent, so the list background shows through while
		// scrolling.
		mList.setCacheColorHint(0);
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!mNoScrollToUpdate) {
					// Example: with rows 5 to 14 on screen, 5 + 10 = 15, so a load starts if there
					// are 15 rows in total, footer included, and not if there are 16. With only
					// the footer shown, 0 + 1 == 1, so the check also holds when every row fits on
					// screen.
					int lastInScreen = firstVisibleItem + visibleItemCount;
					if ((lastInScreen == totalItemCount) && !(mLoadingMore)) {
						loadMoreData();
					}
				}
			}
		});
	}

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			onListItemClick((ListView) parent, v, position, id);
		}
	};
	private final View.OnClickListener mDisconnectionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickListener(v);
		}
	};

	/**
	 * Tapping the lost-connection image only shows the progress view here; a subclass may override
	 * this to start a reload as well.
	 */
	public void onClickListener(View v) {
		showLoadingData();
	};

	/**
	 * Fetches the next page, and must end by calling loadDone or loadErrorDone so that paging can
	 * continue.
	 */
	abstract public void threadLoadData();

	public void onListItemClick(ListView l, View v, int position, long id) {
	};

	/**
	 * Stores the adapter and attaches it to the list once the list exists.
	 */
	public void setListAdapter(ListAdapter adapter) {
		mAdapter = adapter;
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

	/**
	 * Stops scroll-driven loads and drops the footer; nothing in this class turns paging back on.
	 */
	public void removeFooterView() {
		mNoScrollToUpdate = true;
		if (mFooterView != null) {
			mList.removeFooterView(mFooterView);
		}
	}

	/**
	 * load more data
	 * 
	 */
	public void loadMoreData() {
		this.mLoadingMore = true;
		threadLoadData();
	}

	/**
	 * reset load data more flag
	 * 
	 */
	public void loadDone() {
		this.mLoadingMore = false;
		showListView();
	}

	/**
	 * reset load data more flag
	 * 
	 */
	public void loadErrorDone() {
		// Leaves the views unchanged, so the caller decides which error view to show.
		this.mLoadingMore = false;
	}

	/**
	 * Each show method makes one of the list, empty, progress or lost-connection states visible
	 * and hides the others.
	 */
	public void showListView() {
		mListContainer.setVisibility(View.VISIBLE);
		mList.setVisibility(View.VISIBLE);
		mInternalEmpty.setVisibility(View.GONE);
		mProgressContainer.setVisibility(View.GONE);
		mLostConnectionContainer.setVisibility(View.GONE);
	}

	public void showEmptyData() {
		mListContainer.setVisibility(View.VISIBLE);
		mList.setVisibility(View.GONE);
		mInternalEmpty.setVisibility(View.VISIBLE);
		mProgressContainer.setVisibility(View.GONE);
		mLostConnectionContainer.setVisibility(View.GONE);
	}

	public void showLoadingData() {
		mListContainer.setVisibility(View.GONE);
		mProgressContainer.setVisibility(View.VISIBLE);
		mLostConnectionContainer.setVisibility(View.GONE);
	}

	public void showDisconnection() {
		mListContainer.setVisibility(View.GONE);
		mProgressContainer.setVisibility(View.GONE);
		mLostConnectionContainer.setVisibility(View.VISIBLE);
	}
}
