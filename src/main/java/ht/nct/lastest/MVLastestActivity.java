/*
 * Music-video list screen built on the paging base class. A DataAdapter draws each Video row with
 * a thumbnail, and tapping a row or its arrow stores that video's details in the application
 * object, saves it to history and opens MVPlayerFragment. Subclasses fetch pages and hand them to
 * mLoadedToUIListener, which parses the JSON, appends the videos and picks the view for the
 * more-pages, empty and failure cases. A local "ht.nct.closeapp" broadcast finishes the activity
 * while the receiver is registered.
 */
package ht.nct.lastest;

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

public abstract class MVLastestActivity extends LoadmoreListViewActivity {
	/**
	 * Hides the base class's mAdapter field and is attached with mList.setAdapter directly, so the
	 * base's getListAdapter does not return it.
	 */
	protected DataAdapter mAdapter;
	/**
	 * Starts as the list shared with the adapter; after each load it points to just the newest
	 * page, which the adapter has already copied into its own list.
	 */
	protected ArrayList<Video> data;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		titleImg.setImageResource(R.drawable.txt_video_moi);
		// data is null on a fresh instance, so the first onCreate always builds the adapter.
		if (data == null) {
			data = new ArrayList<Video>();
			mAdapter = new DataAdapter(this, data);
		}
		mList.setAdapter(mAdapter);
		if (mNoScrollToUpdate) {
			if (mAdapter != null && mAdapter.getCount() == 0) {
				showEmptyData();
			}
		}
		mInternalEmpty.setText(getString(R.string.no_playlist));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and removed only in onDestroy, so the receiver stays active
		// while the activity is paused.
		IntentFilter loginDialog = new IntentFilter("ht.nct.closeapp");
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, loginDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions past the data are ignored; for example, with 10 videos, position 10 is the
		// footer row and does nothing.
		if (mAdapter == null || mAdapter.getCount() > position) {
			startMVPlayer(position, "PLAYAUTOMATICCALY");
		}
	}

	/**
	 * Copies the chosen video's key, id, name, singer, stream URL and share link into the
	 * application's playback fields and clears the uploader. It then records the video as JSON in
	 * history and starts the player with action: "PLAYAUTOMATICCALY" from a row tap, or "DISPLAY"
	 * from the arrow.
	 */
	public void startMVPlayer(int position, String action) {
		// 3 marks music video playback
		mApplication.mMusicType = 3;
		mApplication.mCurrentKey = ((Video) mAdapter.getData().get(position)).key;
		mApplication.mSongID = ((Video) mAdapter.getData().get(position)).songID;
		mApplication.mSong = ((Video) mAdapter.getData().get(position)).name;
		mApplication.mSinger = ((Video) mAdapter.getData().get(position)).singer;
		mApplication.mUploader = "";
		mApplication.mStreamURL = ((Video) mAdapter.getData().get(position)).url;
		mApplication.mLinkVideo = ((Video) mAdapter.getData().get(position)).LinkShare;
		String data = Utils.convertMVToJSON(((Video) mAdapter.getData().get(position)));
		Utils.saveHistoryMV(this, data, mApplication.mCurrentKey);
		Intent mvPlayer = new Intent(this, MVPlayerFragment.class);
		mvPlayer.setAction(action);
		MVLastestActivity.this.startActivity(mvPlayer);
	}

	public class DataAdapter extends BaseAdapter {

		/**
		 * Keeps a row's child views in the row's tag so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			ImageView thumb;
			TextView song;
			TextView singer;
			TextView listener;
			TextView liked;
			CustomImageView arrowGo;
		}

		private LayoutInflater mInflater;
		private Context mContext;
		private ImageDownloader imageDownloader;
		private ArrayList<Video> mData;

		public DataAdapter(Context c, ArrayList<Video> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
			Bitmap loadingImage = BitmapFactory.decodeResource(MVLastestActivity.this.getResources(), R.drawable.ic_default_mv);
			imageDownloader = new ImageDownloader(mContext, loadingImage);
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		/**
		 * Appends a page to the adapter's list in arrival order, keeping duplicates, and redraws
		 * the list.
		 */
		public void updateData(ArrayList<Video> more) {
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public ArrayList<Video> getData() {
			return mData;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Video, so callers read videos through getData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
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
			holder.song.setText(mData.get(position).name);
			holder.singer.setText(mData.get(position).singer);
			holder.listener.setText(mData.get(position).listenCount);
			holder.liked.setText(mData.get(position).likeCount);
			imageDownloader.loadImage(mData.get(position).image, holder.thumb);
			// A new listener is set each time so that a recycled row's arrow opens the video at
			// its current position.
			holder.arrowGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startMVPlayer(position, "DISPLAY");
				}
			});
			return convertView;
		}
	}

	/**
	 * Handles one loaded page of JSON text. Empty text, or a parse that yields no video list,
	 * counts as a failure: the page counter steps back by one but not below 1, the busy flag
	 * clears and the lost-connection view shows. For example, a failure on page 3 sets the counter
	 * to 2, while a failure on page 1 leaves it at 1.
	 */
	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			if (!TextUtils.isEmpty(data)) {
				VideoList value = JSONParser.parseHotMV(Utils.getJSONObject(data));
				MVLastestActivity.this.data = value.mVideos;
				if (MVLastestActivity.this.data != null) {
					mAdapter.updateData(MVLastestActivity.this.data);
					// getMore false means there are no further pages, so paging stops and the
					// footer goes.
					if (!value.getMore) {
						removeFooterView();
					}
					// loadDone shows the list, and the check below replaces that with the empty
					// view when the adapter holds no rows.
					loadDone();
					// Shows the empty view when the list holds no videos.
					if (mAdapter.getCount() <= 0) {
						showEmptyData();
					}
				} else {
					mCurrentPage = mCurrentPage > 1 ? mCurrentPage - 1 : mCurrentPage;
					loadErrorDone();
					showDisconnection();
				}
			} else {
				mCurrentPage = mCurrentPage > 1 ? mCurrentPage - 1 : mCurrentPage;
				loadErrorDone();
				showDisconnection();
			}
		}
	};

	/**
	 * Closes this screen whenever the close-app broadcast arrives.
	 */
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

}
