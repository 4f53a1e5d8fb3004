/*
 * Lists the download queue held by DownloadService and lets the user remove waiting entries. The
 * list is rebuilt from the service on every resume, on each local "FINISH" broadcast received
 * while resumed, and after each delete. Row 0 carries a progress bar that the adapter's handler
 * keeps filling from the service's total while the list has entries. Every other row shows a text
 * view in its place along with a working delete button.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.customview.ScrollingTextView;
import ht.nct.db.DownloadCache;
import ht.nct.model.Song;
import ht.nct.service.DownloadService;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class DownloadingActivity extends FragmentActivity {

	/**
	 * This is a non-static inner class, so its row handlers can reach the activity's
	 * mDownloadService and updateDownloadSongs.
	 */
	public class DataAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Song> mData;
		/**
		 * The progress bar of whichever view last displayed row 0; it is replaced each time row 0
		 * is bound.
		 */
		private ProgressBar progressBar;
		
		/**
		 * Reposts itself with no delay for as long as mData has entries, so the bar keeps being
		 * refreshed. The bar's maximum is 100. Emptying the list, for example in onDestroy, ends
		 * the loop at the next message.
		 */
		private Handler updateProgressBar = new Handler() {
			public void handleMessage(Message msg) {
				progressBar.setProgress(mDownloadService.getTotal());
				if (mData.size() > 0) {
					updateProgressBar.sendEmptyMessage(0);
				} else {
					updateProgressBar.removeCallbacksAndMessages(null);
				}
			};
		};

		class ViewHolder {
			TextView song;
			TextView singer;
			ImageButton mDel;
			ProgressBar download;
		}

		public DataAdapter(Context c, ArrayList<Song> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		public void updateData(ArrayList<Song> more) {
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public void removeData() {
			mData.clear();
			notifyDataSetChanged();
		}

		public ArrayList<Song> getData() {
			return mData;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.downloading_song_item,
						parent, false);
				holder = new ViewHolder();
				holder.song = (TextView) convertView.findViewById(R.id.song);
				// holder.singer holds the view with id download; it is hidden on row 0 and shown
				// on every other row.
				holder.singer = (TextView) convertView
						.findViewById(R.id.download);
				holder.mDel = (ImageButton) convertView.findViewById(R.id.del);
				holder.download = (ProgressBar) convertView
						.findViewById(R.id.downloading);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.song.setText(mData.get(position).name);

			holder.download.setMax(100);
			// The first row is the song currently being downloaded
			if (position == 0) {
				// Each bind of row 0 points progressBar at the new view and posts another update
				// message.
				progressBar = holder.download;
				holder.download.setVisibility(View.VISIBLE);
				holder.singer.setVisibility(View.GONE);
				updateProgressBar.sendEmptyMessage(0);
			} else {
				holder.download.setVisibility(View.GONE);
				holder.singer.setVisibility(View.VISIBLE);
			}

			holder.mDel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Row 0 cannot be deleted. A list position p removes service index p - 1, so
					// tapping position 2 deletes service index 1, and then the list is rebuilt
					// from the service.
					if (position != 0 && mDownloadService != null) {
						// Del song
						mDownloadService.deleteSong(position - 1);
						updateDownloadSongs();
					}
				}
			});

			return convertView;
		}
	}

	private ListView mCategoryListView;
	private DataAdapter mDataAdapter;
	private ArrayList<Song> playlists;
	private ScrollingTextView mName;
	private DownloadCache mDownloadCache;
	private DownloadService mDownloadService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloading_fragment);

		mCategoryListView = (ListView) findViewById(R.id.categoryContent);
		mName = (ScrollingTextView) findViewById(R.id.name);

		mDownloadCache = DownloadCache.getInstance(this);
		// Starts empty and is filled from the service in onResume.
		playlists = new ArrayList<Song>();

		mDataAdapter = new DataAdapter(this, playlists);
		mCategoryListView.setAdapter(mDataAdapter);

		mName.setText(getString(R.string.downloading_title));

		// May stay null; updateDownloadSongs checks for that before using it.
		mDownloadService = DownloadService
				.getInstance((NCTApplication) getApplication(), this);

	}

	public void onCloseClicked(View v) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDownloadCache.close();
		if (mDataAdapter != null) {
			// Emptying the list ends the progress loop, and a null adapter makes any later
			// updateDownloadSongs call do nothing.
			mDataAdapter.getData().clear();
			mDataAdapter = null;
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Registered only while resumed; the refresh right after this covers any broadcast missed
		// while paused.
		IntentFilter intentFilter = new IntentFilter("FINISH");
		LocalBroadcastManager.getInstance(this).registerReceiver(mDownloadedSong, intentFilter);
		
		updateDownloadSongs();
	}
	
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mDownloadedSong);
	}
	
	private BroadcastReceiver mDownloadedSong = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			updateDownloadSongs();
		}
	};

	/**
	 * Clears the adapter's list and copies the service's songs into it, so the adapter never holds
	 * the service's own list object. A null result from the service leaves the list empty.
	 */
	private void updateDownloadSongs() {
		if (mDataAdapter != null && mDownloadService != null) {
			mDataAdapter.getData().clear();
			ArrayList<Song> songs = mDownloadService.getSongs();
			if (songs != null) {				
				mDataAdapter.updateData(songs);
			} else {
				mDataAdapter.getData().clear();
				mDataAdapter.notifyDataSetChanged();
			}
		}
	}

}
