/*
 * Base list screen that shows one ListView with a loading, empty and lost-connection state, a row
 * of category radio buttons and an ad banner. Subclasses supply threadLoadData and call loadDone,
 * loadErrorDone or the show* methods from their loader callbacks, while scrolling to the end of
 * the list asks for the next page through loadMoreData. Ads are fetched through the shared
 * DataCache on each resume and, for image ads, fetched again on a timer. A local "ht.nct.closeapp"
 * broadcast finishes the activity.
 */
package ht.nct.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Advertisement;
import ht.nct.model.Category;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class NCTListViewSliderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * True from loadMoreData until loadDone or loadErrorDone, so repeated scroll events at the
	 * list end start only one page request at a time.
	 */
	private boolean mLoadingMore = false;
	/**
	 * Page counter kept by subclasses; their error paths step it back so a failed page can be
	 * requested again.
	 */
	protected int mCurrentPage = 1;
	private Advertisement mAdMessage;
	private View mFooterView;
	protected TextView mInternalEmpty;
	protected ListAdapter mAdapter;
	protected ImageView mDisconnection;
	protected ListView mList;
	protected View mProgressContainer;
	protected View mListContainer;
	protected View mLostConnectionContainer;
	protected ProgressBar mLoadingData;
	protected RadioGroup mController;
	private FrameLayout mAdv;
	private ImageDownloader imageDownloader;
	private ImageView mQuangCao;
	protected NCTApplication mApplication;
	protected DataCache mDataCache;
	/**
	 * When true, scrolling no longer triggers paging; removeFooterView sets it once the last page
	 * has arrived.
	 */
	protected boolean mNoScrollToUpdate;
	private ArrayList<Category> mCategories;

	/**
	 * Each message re-requests the ad, and a new image ad schedules the next message, so image ads
	 * refresh about every 45 seconds while the activity lives.
	 */
	private Handler mAdTimer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDataCache != null) {
				mDataCache.loadData(URLProvider.getAdv(mApplication.mUser,
						"MOBILE_ANDROID_MAIN"), mAdListener);
			}
		}
	};

	protected LoaderToUIListener mAdListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				mAdMessage = JSONParser.parseAdv(Utils.getJSONObject(result));
				if (mAdMessage != null) {
					// Ad admob
					if (mAdMessage.adType == 2) {
						showAdmob();
					} else {
						if (!TextUtils.isEmpty(mAdMessage.image)) {
							showNCTAd();
							imageDownloader.loadImage(mAdMessage.image,
									mQuangCao);
							// Only image ads re-arm the timer; an AdMob, empty or imageless reply
							// ends the refresh cycle until the next onResume.
							mAdTimer.sendEmptyMessageDelayed(0, 45 * 1000);
						} else {
							closeAd();
						}
					}
				}
			} else {
				// An empty reply is handled the same way as an AdMob ad.
				showAdmob();
			}
		}
	};

	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kind_fragment);
		mList = (ListView) findViewById(R.id.nctlist);
		mProgressContainer = findViewById(R.id.progressContainer);
		mListContainer = findViewById(R.id.listContainer);
		mLostConnectionContainer = findViewById(R.id.lostConnectionContainer);
		mLoadingData = (ProgressBar) findViewById(R.id.loadingData);
		mDisconnection = (ImageView) findViewById(R.id.lostConnection);
		mInternalEmpty = (TextView) findViewById(R.id.internalEmpty);
		mAdv = (FrameLayout) findViewById(R.id.adv);
		mQuangCao = (ImageView) findViewById(R.id.quangcao);
		mController = (RadioGroup) findViewById(R.id.radioGrp);
		mController.setOnCheckedChangeListener(this);
		// Click on listener
		mList.setOnItemClickListener(mOnClickListener);
		mDisconnection.setOnClickListener(mDisconnectionListener);
		mApplication = (NCTApplication) getApplication();
		mNoScrollToUpdate = false;
		mDataCache = DataCache.getInstance(this);
		// Footer
		if (!mNoScrollToUpdate) {
			mFooterView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.footer, null, false);
			mList.addFooterView(mFooterView);
		}
		mList.setCacheColorHint(0);
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!mNoScrollToUpdate) {
					int lastInScreen = firstVisibleItem + visibleItemCount;
					// totalItemCount includes the footer, so for example first visible 10 plus 5
					// visible equals 15 total means the footer is on screen and the next page is
					// requested.
					if (lastInScreen == totalItemCount && !mLoadingMore) {
						loadMoreData();
					}
				}
			}
		});
		imageDownloader = new ImageDownloader(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Register closed app
		IntentFilter loginDialog = new IntentFilter("ht.nct.closeapp");
		// Unregistering first keeps a single registration of the receiver when onResume runs more
		// than once.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp,
				loginDialog);
		// Grab data
		if (mDataCache != null) {
			mDataCache.loadData(URLProvider.getAdv(mApplication.mUser,
					"MOBILE_ANDROID_MAIN"), mAdListener);
		}
	}

	public void closeAd() {
		mAdv.setVisibility(View.GONE);
	}

	public void showNCTAd() {
		mAdv.setVisibility(View.VISIBLE);
		mQuangCao.setVisibility(View.VISIBLE);
	}

	public void showAdmob() {
		mQuangCao.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister closed app
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
		// Drops any pending ad refresh so the handler does not reload ads after the activity is
		// gone.
		mAdTimer.removeCallbacksAndMessages(null);
	}

	public void onAdvClicked(View view) {
		if (mAdMessage != null) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(mAdMessage.url));
			startActivity(browserIntent);
		}
	}

	private final View.OnClickListener mDisconnectionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickListener(v);
		}
	};
	
	/**
	 * Retry hook for the lost-connection image; the base version only switches to the loading
	 * view, and subclasses can override it to reload.
	 */
	public void onClickListener(View v) {
		showLoadingData();
	}

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			onListItemClick((ListView) parent, v, position, id);
		}
	};

	public void loadMoreData() {
		// Set before threadLoadData so that onScroll calls made while the request runs are
		// ignored.
		mLoadingMore = true;
		// Grab data
		threadLoadData();
	}

	public void loadDone() {
		mLoadingMore = false;
		// Show list view
		showListView();
	}

	public void loadErrorDone() {
		mLoadingMore = false;
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	/**
	 * Provide the adapter for the list view.
	 */
	public void setListAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		if (mList != null) {
			mList.setAdapter(adapter);
		}
	}

	/**
	 * Set the currently selected list item to the specified position with the
	 * adapter's data
	 * 
	 * @param position
	 */
	public void setSelection(int position) {
		mList.setSelection(position);
	}

	/**
	 * Get the position of the currently selected list item.
	 */
	public int getSelectedItemPosition() {
		return mList.getSelectedItemPosition();
	}

	/**
	 * Get the row ID of the currently selected list item.
	 */
	public long getSelectedItemId() {
		return mList.getSelectedItemId();
	}

	/**
	 * Get the activity's list view widget.
	 */
	public ListView getListView() {
		return mList;
	}

	/**
	 * Get the ListAdapter associated with this activity's ListView.
	 */
	public ListAdapter getListAdapter() {
		return mAdapter;
	}

	public void removeFooterView() {
		// Stops further paging as well as removing the footer, so reaching the list end no longer
		// calls loadMoreData.
		mNoScrollToUpdate = true;
		if (mFooterView != null) {
			mList.removeFooterView(mFooterView);
		}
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
	 * Unlike the other show* methods, this one leaves the inner list and empty-text visibility
	 * untouched because their container is hidden.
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

	public abstract void threadLoadData();
	
	/**
	 * Called when you click on a radio button.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The radio buttons get ids 0..n-1 in the same order as mCategories, so checkedId works
		// directly as the list index.
		updateContent(mCategories.get(checkedId).key);
	}

	public void updateContent(String genreKey) {
		// Do nothing here
	}
	
	protected LoaderToUIListener mCategoryLoaderToUI = new LoaderToUIListener() {
		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				// Each radio button is added to mController once per successful reply; the earlier
				// buttons are not removed first.
				mCategories = JSONParser.parseCategory(Utils.getJSONObject(result));
				if (mCategories != null) {
					RadioButton control;
					for (int i = 0; i < mCategories.size(); i++) {
						control = new RadioButton(NCTListViewSliderActivity.this);
						control.setId(i);
						control.setText(mCategories.get(i).name);
						control.setButtonDrawable(R.color.no);
						control.setGravity(Gravity.CENTER);
						control.setTextSize(14);
						control.setShadowLayer(2.0f, 1.0f, 1.0f, Color.WHITE);
						control.setTextColor(Color.argb(255, 47,47,47));
						control.setBackgroundResource(R.drawable.radio);
						// The first button is checked before it is added, so the group takes it as
						// its selection.
						if (i == 0) {
							control.setChecked(true);
						}
						mController.addView(control);
					}
				}
			}
		}
	};
}
