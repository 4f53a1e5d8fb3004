/*
 * Lets the user pick one of their playlists to add the current song to, or create a new playlist.
 * The playlist list is requested through DataCache.loadData, and the reply arrives in
 * loaderToUIListener. That listener appends the page to the adapter and switches between the list,
 * progress and disconnection views. Scrolling to the end requests again until a reply reports no
 * more data; then removeFooterView sets mNoScrollToUpdate and scroll loads stop. Tapping a row
 * sends the add request, and success closes the activity; creating a playlist through the dialog
 * clears and reloads the list.
 */
package ht.nct;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.ErrorMessage;
import ht.nct.model.Playlist;
import ht.nct.model.PlaylistList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.cyrarex.nhaccuatui.R;

public class PlaylistActivity extends FragmentActivity {

	/**
	 * Set while a scroll-triggered load is in flight so onScroll does not start a second one;
	 * loadDone and loadErrorDone clear it.
	 */
	private boolean mLoadingMore = false;
	/**
	 * Never advanced in this activity, only stepped back by one on a failed load and never below
	 * 1.
	 */
	protected int mCurrentPage = 1;
	protected ListView mList;
	protected ImageView mDisconnection;
	protected View mProgressContainer;
	protected View mLostConnectionContainer;
	protected ProgressBar mLoadingData;
	private View mFooterView;
	/**
	 * Once true, reaching the bottom no longer loads more; removeFooterView sets it.
	 */
	protected boolean mNoScrollToUpdate;
	protected View mListContainer;
	protected DataCache mDataCache;
	protected DataAdapter mAdapter;
	/**
	 * Starts as the adapter's backing list, then is replaced by each parsed page; the adapter
	 * keeps its own list and copies each page into it.
	 */
	protected ArrayList<Playlist> data;
	protected NCTApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist_list_layout);
		mList = (ListView) findViewById(R.id.nctlist);
		mProgressContainer = findViewById(R.id.progressContainer);
		mListContainer = findViewById(R.id.listContainer);
		mLostConnectionContainer = findViewById(R.id.lostConnectionContainer);
		mLoadingData = (ProgressBar) findViewById(R.id.loadingData);
		mDisconnection = (ImageView) findViewById(R.id.lostConnection);
		
		// Setting
		mList.setOnItemClickListener(mOnClickListener);
		mDisconnection.setOnClickListener(mDisconnectionListener);
		mApplication = (NCTApplication) getApplication();
		mNoScrollToUpdate = false;
		mDataCache = DataCache.getInstance(this);

		// Add footer complete
		if (!mNoScrollToUpdate) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			mFooterView = inflater.inflate(R.layout.footer, null, false);
			mList.addFooterView(mFooterView);
		}

		// Listview
		mList.setCacheColorHint(0);
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
				if (!mNoScrollToUpdate) {
					// Example: first visible 10, 6 visible and 16 in total (15 playlists plus the
					// footer) gives 16, so the footer is on screen and a load starts. With an
					// empty list the footer alone makes 0 + 1 equal 1, so the condition already
					// holds before any playlist is shown.
					int lastInScreen = firstVisibleItem + visibleItemCount;
					if ((lastInScreen == totalItemCount) && !(mLoadingMore)) {
						loadMoreData();
					}
				}
			}
		});

		// data is null on every fresh onCreate, so the adapter is always built here around the
		// empty list.
		if (data == null) {
			data = new ArrayList<Playlist>();
			mAdapter = new DataAdapter(this, data);
		}
		mList.setAdapter(mAdapter);

	}

	public void onCloseClicked(View view) {
		finish();
	}

	public void onAddPlaylistClicked(View view) {
		showAddPlaylistDialog();
	}

	/**
	 * Retry from the disconnection image: the progress view is shown and the whole playlist list
	 * is requested again.
	 */
	public void onClickListener(View v) {
		showLoadingData();
		mDataCache.loadData(URLProvider.getPlaylistToAddSong(mApplication.mUser), loaderToUIListener);
	}

	/**
	 * Listener when click on listview's item
	 */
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

	public void onListItemClick(ListView l, View v, int position, long id) {
		// The footer sits at position mData.size(), e.g. 3 when there are three playlists, so a
		// tap on it is ignored.
		if (position >= mAdapter.mData.size())
			return;
		// Sends the chosen playlist's key together with the application's current song key;
		// addSongToPlaylist handles the reply.
		mDataCache.loadData(
				URLProvider.addSongToPlaylist(mApplication.mUser, mAdapter.mData.get(position).key, mApplication.mCurrentSongKey),
				addSongToPlaylist);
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

	/**
	 * Get ListAdapter belong to ListView.
	 */
	public ListAdapter getListAdapter() {
		return mAdapter;
	}

	/**
	 * The flag is set before the null check, so scroll loads stop even when no footer exists.
	 */
	public void removeFooterView() {
		mNoScrollToUpdate = true;
		if (mFooterView != null)
			mList.removeFooterView(mFooterView);
	}

	/**
	 * Load more data for listview when it is scrolled to the end.
	 */
	public void loadMoreData() {
		// Marked busy before requesting, so the repeated onScroll calls during the load do not
		// start duplicates.
		mLoadingMore = true;
		threadLoadData();
	}

	public void threadLoadData() {
		mDataCache.loadData(URLProvider.getPlaylistToAddSong(mApplication.mUser), loaderToUIListener);
	}

	public void loadDone() {
		mLoadingMore = false;
		showListView();
	}

	public void loadErrorDone() {
		mLoadingMore = false;
	}

	/**
	 * In this activity one of the three containers is visible at a time, and these three methods
	 * do all the switching.
	 */
	public void showListView() {

		mListContainer.setVisibility(View.VISIBLE);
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

	/**
	 * The Adapter for ListView.
	 */
	public class DataAdapter extends BaseAdapter {

		private ImageDownloader imageDownloader;
		private Context mContext;
		private ArrayList<Playlist> mData;
		private LayoutInflater mInflater;

		public DataAdapter(Context c, ArrayList<Playlist> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
			// Decoded once per adapter and passed to ImageDownloader as its loadingImage.
			Bitmap loadingImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_mv);
			imageDownloader = new ImageDownloader(mContext, loadingImage);
		}

		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		public void updateData(ArrayList<Playlist> more) {
			// Appends rather than replaces, so pages accumulate; notifyDataSetChanged then redraws
			// the list.
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public ArrayList<Playlist> getData() {
			return mData;
		}

		/**
		 * Returns the position itself, not the Playlist; callers read mData directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its child views cached in a ViewHolder tag only when there is
			// no convertView to reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.playlist_list_item, parent, false);
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.song.setText(mData.get(position).name);
			holder.singer.setText(mData.get(position).poster);
			holder.listener.setText(mData.get(position).listener);
			holder.liked.setText(mData.get(position).liked);
			// Called on every bind, recycled rows included, so the thumbnail always follows the
			// row's current playlist.
			imageDownloader.loadImage(mData.get(position).thumbURL, holder.thumb);
			return convertView;
		}

		class ViewHolder {
			TextView song;
			ImageView thumb;
			TextView singer;
			TextView listener;
			TextView liked;
		}

	}

	/**
	 * Handle the result of adding the current song to a playlist.
	 */
	private LoaderToUIListener addSongToPlaylist = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			// An empty reply shows a generic error toast; a parsed reply with result false shows
			// the server's message. Only on success does the activity finish.
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = Utils.getJSONObject(result);
				ErrorMessage errorMessage = JSONParser.parseAddSongToPlaylist(jsonObject);
				if (errorMessage.result) {
					Toast.makeText(PlaylistActivity.this, getString(R.string.addplaylist_success),
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(PlaylistActivity.this, errorMessage.message, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PlaylistActivity.this, getString(R.string.addplaylist_error), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	
	/**
	 * Load data for listview.
	 */
	private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = Utils.getJSONObject(result);
				// Each reply is one page: its playlists are appended, and getMore false removes
				// the footer so no further page is requested.
				PlaylistList value = JSONParser.parseHotPlaylist(jsonObject);
				data = value.mPlaylists;
				if (data != null) {
					mAdapter.updateData(data);
					if (!value.getMore)
						removeFooterView();
					loadDone();
				} else {
					// Example: page 3 becomes 2, while page 1 stays 1.
					mCurrentPage = (mCurrentPage > 1) ? (mCurrentPage - 1) : mCurrentPage;
					loadErrorDone();
					showDisconnection();
				}
			} else {
				// An empty reply only swaps to the disconnection view, whose image retries through
				// onClickListener.
				mCurrentPage = (mCurrentPage > 1) ? (mCurrentPage - 1) : mCurrentPage;
				showDisconnection();
			}
		}
	};

	private LoaderToUIListener createPlaylistListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = Utils.getJSONObject(result);
				ErrorMessage errorMessage = JSONParser.parseCreatePlaylist(jsonObject);
				if (errorMessage.result) {
					Toast.makeText(PlaylistActivity.this, getString(R.string.createplaylist_success),
							Toast.LENGTH_SHORT).show();

					// After a successful create the list is emptied and reloaded in full so the
					// new playlist appears; the progress view covers the list until
					// loaderToUIListener calls loadDone.
					if (mAdapter != null) {
						mAdapter.mData.clear();
						mAdapter.notifyDataSetChanged();
					}
					
					showLoadingData();
					mDataCache.loadData(URLProvider.getPlaylistToAddSong(mApplication.mUser), loaderToUIListener);
					
				} else {
					Toast.makeText(PlaylistActivity.this, errorMessage.message, Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(PlaylistActivity.this, getString(R.string.createplaylist_error), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	private DialogFragment addPlaylistDialog;

	public void showAddPlaylistDialog() {
		addPlaylistDialog = AddPlaylistDialogFragment.newInstance();
		addPlaylistDialog.show(getSupportFragmentManager(), "addPlaylistDialog");
	}

	public void createPlaylist(String playlistName) {
		// Uses mSongID, while adding to an existing playlist uses mCurrentSongKey.
		mDataCache.loadData(URLProvider.createPlaylist(mApplication.mUser, playlistName, "",  mApplication.mSongID), createPlaylistListener);
	}

	public static class AddPlaylistDialogFragment extends DialogFragment {

		static AddPlaylistDialogFragment newInstance() {
			return new AddPlaylistDialogFragment();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// No title bar; a theme of 0 keeps the default theme.
			setStyle(STYLE_NO_TITLE, 0);
		}

		@Override
		public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dialog_addplaylist_fragment, container, false);
			final EditText comment = (EditText) v.findViewById(R.id.playlistName);
			Button okBtn = (Button) v.findViewById(R.id.okBtn);
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String temp = comment.getText().toString();
					// An empty name leaves the dialog open with an error toast.
					if (TextUtils.isEmpty(temp)) {
						Toast.makeText(getActivity(), getString(R.string.playlist_error), Toast.LENGTH_SHORT).show();
					} else {
						((PlaylistActivity) getActivity()).createPlaylist(temp);
						dismiss();
					}

				}
			});

			Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			return v;
		}
	}
}
