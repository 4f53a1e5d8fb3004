/*
 * Base screen for a paged list with an ad strip. It inflates one layout holding the list, a
 * progress view, a lost-connection view, an empty-text view and an ad frame, and the show methods
 * switch among them. Scrolling to the last row calls loadMoreData, which sets a busy flag and
 * calls the subclass's threadLoadData. The subclass must then call loadDone or loadErrorDone to
 * clear the flag, or no further page is requested. In parallel, an ad request goes through
 * DataCache, and its listener may schedule a repeat request through a Handler.
 */
package ht.nct.policy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Advertisement;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public abstract class NCTListViewActivity extends BaseActivity {

	protected ListView mList;
	protected View mProgressContainer;
	protected View mListContainer;
	protected View mLostConnectionContainer;
	protected ProgressBar mLoadingData;
	protected ImageView mDisconnection;
	protected ListAdapter mAdapter;
	protected TextView mInternalEmpty;
	protected FrameLayout mAdv;
	protected ImageView mQuangCao;

	/**
	 * True while a page request is running. It stops repeated scroll callbacks at the list end
	 * from starting a second load until loadDone or loadErrorDone resets it.
	 */
	private boolean mLoadingMore = false;
	/**
	 * Page number starting at 1 and left for subclasses to manage; NCTListViewPlaylist lowers it
	 * again when a load fails.
	 */
	protected int mCurrentPage = 1;

	private View mFooterView;

	/**
	 * When true, reaching the end of the list no longer requests more data; removeFooterView sets
	 * it once no further page exists.
	 */
	protected boolean mNoScrollToUpdate;
	protected NCTApplication mApplication;
	protected DataCache mDataCache;
	private ImageDownloader imageDownloader;
	private Advertisement mAdMessage;
	/**
	 * Set in onDestroy so that a late ad reply does not queue another timer message after the
	 * activity is gone.
	 */
	private boolean mDestroyed = false;
	protected LoaderToUIListener mAdListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String rawData) {
			// An empty reply falls back to showAdmob, which only hides the image view.
			if (!TextUtils.isEmpty(rawData)) {
				mAdMessage = JSONParser.parseAdv(Utils
						.getJSONObject(rawData));
				if (mAdMessage != null) {
					// An ad type of 2 hides the image view. Other types show the image when a URL
					// is given and otherwise hide the whole ad frame.
					if (mAdMessage.adType != 2) {
						if (!TextUtils.isEmpty(mAdMessage.image)) {
							showNCTAd();
							imageDownloader.loadImage(mAdMessage.image,
									mQuangCao);
							// Reload the advertisement after 45 seconds
							if (!mDestroyed)
								mAdTimer.sendEmptyMessageDelayed(0, 45 * 1000);
						} else {
							closeAd();
						}
					} else {
						showAdmob();
					}
				}
			} else {
				showAdmob();
			}
		}
	};

	/**
	 * Each message re-requests the ad, and the reply returns to mAdListener, which may post the
	 * next message; together they form a 45-second loop.
	 */
	private Handler mAdTimer = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mDataCache != null)
				mDataCache.loadData(
						URLProvider.getAdv(mApplication.mUser,
								"MOBILE_ANDROID_MAIN"), mAdListener);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nct_listview_activity);

		mList = (ListView) findViewById(R.id.nctlist);
		mProgressContainer = findViewById(R.id.progressContainer);
		mListContainer = findViewById(R.id.listContainer);
		mLostConnectionContainer = findViewById(R.id.lostConnectionContainer);
		mLoadingData = (ProgressBar) findViewById(R.id.loadingData);
		mDisconnection = (ImageView) findViewById(R.id.lostConnection);
		mInternalEmpty = (TextView) findViewById(R.id.internalEmpty);
		mAdv = (FrameLayout) findViewById(R.id.adv);
		mQuangCao = (ImageView) findViewById(R.id.quangcao);
		mList.setOnItemClickListener(mOnClickListener);
		mDisconnection.setOnClickListener(mDisconnectionListener);
		mApplication = (NCTApplication) getApplication();
		// This is reset before the check below, so the footer is always added here; a screen
		// without paging has to call removeFooterView later.
		mNoScrollToUpdate = false;
		mDataCache = DataCache.getInstance(this);
		if (!mNoScrollToUpdate) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFooterView = inflater.inflate(R.layout.footer, null, false);
			mList.addFooterView(mFooterView);
		}
		// A zero cache color hint stops the list from painting a solid color behind rows while
		// scrolling.
		mList.setCacheColorHint(0);
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!mNoScrollToUpdate) {
					// Example: with 10 as the first visible row, 5 rows visible and 15 items in
					// total, lastInScreen is 15, which equals the total, so the next page is
					// requested. The footer row is included in totalItemCount.
					final int lastInScreen = firstVisibleItem
							+ visibleItemCount;

					if ((lastInScreen == totalItemCount) && (!mLoadingMore)) {
						loadMoreData();
					}
				}
			}
		});

		// The image downloader is only created when DataCache exists; the ad listener needs it and
		// is only reached through DataCache.
		if (mDataCache != null) {
			mDataCache.loadData(
					URLProvider.getAdv(mApplication.mUser, "MOBILE_ANDROID_MAIN"),
					mAdListener);
			imageDownloader = new ImageDownloader(this, null);
		}
	}

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		// Drops any pending reload so that the handler does not start a request after destruction.
		mAdTimer.removeMessages(0);
		super.onDestroy();
	}

	public void closeAd() {
		mAdv.setVisibility(View.GONE);
	}

	public void showNCTAd() {
		mQuangCao.setVisibility(View.VISIBLE);
	}

	public void showAdmob() {
		mQuangCao.setVisibility(View.GONE);
	}

	public void onAdvClicked(View view) {
		// Nothing happens until an ad reply has been parsed.
		if (mAdMessage != null) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(mAdMessage.url));
			startActivity(browserIntent);
		}
	}

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			onListItemClick((ListView) parent, v, position, id);
		}
	};
	private final View.OnClickListener mDisconnectionListener = new View.OnClickListener() {
		public void onClick(View v) {
			onClickListener(v);
		}
	};

	/**
	 * Tapping the lost-connection image runs this; the base version only switches to the progress
	 * view.
	 */
	public void onClickListener(View v) {
		showLoadingData();
	}

	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	/**
	 * Stores the adapter even when the list is absent, and attaches it when the list exists.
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
	 * Fetches the next page; the implementation must finish with loadDone or loadErrorDone.
	 */
	abstract public void threadLoadData();

	/**
	 * Call this once the last page is known: it stops scroll paging and removes the loading
	 * footer.
	 */
	public void removeFooterView() {
		mNoScrollToUpdate = true;
		if (mFooterView != null) {
			mList.removeFooterView(mFooterView);
		}
	}

	public void loadMoreData() {
		mLoadingMore = true;
		threadLoadData();

	}

	public void loadDone() {
		mLoadingMore = false;
		showListView();
	}

	/**
	 * Clears the busy flag without changing views, so the caller chooses what to show.
	 */
	public void loadErrorDone() {
		mLoadingMore = false;
	}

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

	/**
	 * The list and empty text keep their own visibility, since hiding their container hides them
	 * anyway.
	 */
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
