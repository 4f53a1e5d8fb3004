/*
 * Lists the downloaded songs of one saved playlist and lets the user delete them one by one.
 * onCreate reads the playlist key and title from the intent extras KEY and SONG, loads the songs
 * from DownloadCache and hands the list to the adapter; the cache is closed in onDestroy. Each
 * row's icon deletes that song from the playlist in the cache, removes the audio file once the
 * cache no longer has the song, and drops the row.
 */
package ht.nct;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.customview.CustomImageView;
import ht.nct.customview.ScrollingTextView;
import ht.nct.db.DownloadCache;
import ht.nct.model.Song;
import ht.nct.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class PlaylistListActivity extends FragmentActivity {

	private ListView mCategoryListView;
	private ArrayList<Song> playlists;
	private DownloadCache mDownloadCache;
	private NCTApplication mApplication;
	private DataAdapter mDataAdapter;
	private String mKey;
	private String mSong;
	private ScrollingTextView mName;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.playlist_list_fragment);
		mCategoryListView = (ListView) findViewById(R.id.categoryContent);
		mName = (ScrollingTextView) findViewById(R.id.name);

		mDownloadCache = DownloadCache.getInstance(this);
		mApplication = (NCTApplication) getApplication();
		mKey = getIntent().getStringExtra("KEY");
		mSong = getIntent().getStringExtra("SONG");

		// Keyed by the KEY extra; getView compares the same key with the application's current
		// key.
		playlists = mDownloadCache.getDownloadedSongsOfPlaylist(mKey);
		mName.setText(mSong);

		mDataAdapter = new DataAdapter(this, playlists);
		mCategoryListView.setAdapter(mDataAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDownloadCache != null)
			mDownloadCache.close();
	}

	public void onCloseClicked(View view) {
		finish();
	}

	public class DataAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<Song> mData;
		private LayoutInflater mInflater;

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

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.each_playlist_item, parent, false);
				holder = new ViewHolder();
				holder.number = (TextView) convertView.findViewById(R.id.number);
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.playing = (CustomImageView) convertView.findViewById(R.id.playing);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Numbers are one-based: position 0 shows 1.
			holder.number.setText(String.valueOf(position + 1));
			holder.song.setText(mData.get(position).name);
			holder.singer.setText(mData.get(position).singer);

			// When this playlist's key is the current key, the delete icon is hidden and no delete
			// is offered for that row.
			if (mApplication.mCurrentKey != null && mApplication.mCurrentKey.equals(mKey))
				holder.playing.setVisibility(View.GONE);

			// The listener captures this bind's position; notifyDataSetChanged after a removal
			// rebinds the rows so each listener gets its current index.
			holder.playing.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDownloadCache.deleteSong(mData.get(position).key, mData.get(position).playlistKey);
					// Only when songExisted reports false after the delete is the file removed
					// from storage, at the path derived from its stream URL.
					if (!mDownloadCache.songExisted(mData.get(position).key)) {
						String convertPath = Utils.convertPath(PlaylistListActivity.this,
								Utils.getPath(mData.get(position).streamURL));
						File file = new File(convertPath);
						file.delete();
					}
					// The in-memory list is updated apart from the cache, so the row disappears
					// without reloading.
					mData.remove(position);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView number;
			TextView song;
			TextView singer;
			CustomImageView playing;
		}

	}
}
