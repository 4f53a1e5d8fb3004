/*
 * Music-video list screen built on the paging list base. It keeps a DataAdapter whose list grows
 * by one page per successful reply in mLoadedToUIListener. Failed replies step mCurrentPage back
 * and show the lost-connection view. Tapping a row or its arrow records the video in the
 * application object and in history, then opens MVPlayerFragment.
 */
package ht.nct.policy;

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

import ht.nct.MVPlayerFragment;
import ht.nct.customview.CustomImageView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Video;
import ht.nct.model.VideoList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class NCTListViewSliderMV extends NCTListViewSliderActivity {
	protected ArrayList<Video> data;
	/**
	 * Hides the base class field of the same name; setListAdapter and getListAdapter in the base
	 * class do not see this adapter.
	 */
	protected DataAdapter mAdapter;
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Data
		if (data == null) {
			// The adapter is given this list instance, so it holds the accumulated rows even after
			// data is reassigned to later pages.
			data = new ArrayList<Video>();
			mAdapter = new DataAdapter(this, data);
		}
		// Set list adapter
		mList.setAdapter(mAdapter);
		if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0) {
			showEmptyData();
		}
		// Set label for empty data
		mInternalEmpty.setText(getString(R.string.no_mv));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Register closed app
		IntentFilter loginDialog = new IntentFilter("ht.nct.closeapp");
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, loginDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister closed app
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}

	/**
	 * Default Callback load data to UI
	 */
	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				VideoList values = JSONParser.parseHotMV(Utils.getJSONObject(result));
				if (values != null && values.mVideos != null) {
					// From here on, data points at the page just received, while the adapter keeps
					// the accumulated rows. The size check below counts the accumulated rows.
					data = values.mVideos;
					if (data != null) {
						mAdapter.updateData(data);
						// When getMore is false this page was the last one, so paging and the
						// footer are removed.
						if (!values.getMore) {
							removeFooterView();
						}
						loadDone();
						if (mAdapter.getCount() <= 0) {
							showEmptyData();
						}
					} else {
						// Steps back the page that failed to arrive, e.g. page 3 becomes 2, while
						// page 1 stays 1, so the next scroll asks for the same page again.
						mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
						loadErrorDone();
						showDisconnection();
					}
				} else {
					mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
					loadErrorDone();
					showDisconnection();
				}
			} else {
				mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
				loadErrorDone();
				showDisconnection();
			}
		}
	};

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The footer sits at position getCount(), e.g. 20 rows put the footer at 20, and 20 > 20
		// is false, so tapping the footer does not start playback.
		if (mAdapter == null || mAdapter.getCount() > position) {
			startMVPlayer(position, "PLAYAUTOMATICCALY");
		}
	}

	/**
	 * Copies the selected video into the application's shared current-track fields, with
	 * mMusicType 3 and an empty uploader, before the player activity starts; the action string
	 * tells the player how it was opened.
	 */
	public void startMVPlayer(int position, String action) {
		mApplication.mMusicType = 3;
		mApplication.mCurrentKey = mAdapter.getData().get(position).key;
		mApplication.mSongID = mAdapter.getData().get(position).songID;
		mApplication.mSong = mAdapter.getData().get(position).name;
		mApplication.mSinger = mAdapter.getData().get(position).singer;
		mApplication.mUploader = "";
		mApplication.mStreamURL = mAdapter.getData().get(position).url;
		mApplication.mLinkVideo = mAdapter.getData().get(position).LinkShare;
		// Convert MV to JsonString then save to history
		final String jsonString = Utils.convertMVToJSON(mAdapter.getData().get(position));
		// Saved under mCurrentKey, which was set from the same video just above.
		Utils.saveHistoryMV(this, jsonString, mApplication.mCurrentKey);
		// Play MV
		final Intent playingPlaylist = new Intent(this, MVPlayerFragment.class);
		playingPlaylist.setAction(action);
		startActivity(playingPlaylist);
	}

	public class DataAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Video> mData;
		private ImageDownloader imageDownloader;

		public DataAdapter(Context context, ArrayList<Video> data) {
			this.mContext = context;
			this.mData = data;
			mInflater = LayoutInflater.from(mContext);
			// Default MV thumbnail given to this adapter's own ImageDownloader, while the base
			// activity's downloader is created with null.
			final Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_default_mv);
			imageDownloader = new ImageDownloader(mContext, bm);
		}

		@Override
		public int getCount() {
			return (mData != null) ? mData.size() : 0;
		}

		public void updateData(ArrayList<Video> more) {
			// Appends instead of replacing, so each page adds rows below the earlier ones.
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public ArrayList<Video> getData() {
			return mData;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a Video; callers read rows through getData instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder, so the row views are looked up only once for
			// each inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_mv_item, parent, false);
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);
				holder.arrowGo = (CustomImageView) convertView.findViewById(R.id.arrowGo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind data
			holder.song.setText(mData.get(position).name);
			holder.singer.setText(mData.get(position).singer);
			holder.listener.setText(mData.get(position).listenCount);
			holder.liked.setText(mData.get(position).likeCount);
			imageDownloader.loadImage(mData.get(position).image, holder.thumb);
			// A fresh listener is set on every bind so that a recycled row opens the video now
			// shown at this position.
			holder.arrowGo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startMVPlayer(position, "DISPLAY");
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			ImageView thumb;
			TextView song;
			TextView singer;
			TextView listener;
			TextView liked;
			CustomImageView arrowGo;
		}
	}
}
