/*
 * Playlist version of the paged list screen. It keeps Playlist items in an inner BaseAdapter and
 * fills it from JSON replies handed to mLoadedToUIListener. A successful reply is appended,
 * removes the footer when the server reports no more pages, and shows the list or the empty
 * message. A failed or empty reply steps the page number back and shows the lost-connection view.
 * Row and arrow taps go through startPlaylistPlayer, which writes the chosen playlist into shared
 * application fields and opens the player screen.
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

import ht.nct.PlaylistPlayerFragment;
import ht.nct.customview.CustomImageView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Playlist;
import ht.nct.model.PlaylistList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public abstract class NCTListViewPlaylist extends NCTListViewActivity {
	protected ArrayList<Playlist> data;
	protected DataAdapter mAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created only when no data exists yet; at this point its list is the same
		// ArrayList object as data.
		if (data == null) {
			data = new ArrayList<Playlist>();
			mAdapter = new DataAdapter(this, data);
		}
		mList.setAdapter(mAdapter);
		if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0) {
			showEmptyData();
		}
		mInternalEmpty.setText(getString(R.string.no_playlist));
	}

	protected LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String rawData) {
			if (!TextUtils.isEmpty(rawData)) {
				PlaylistList value = JSONParser.parseHotPlaylist(Utils
						.getJSONObject(rawData));
				// data is rebound to the page just parsed, while the adapter keeps its own list
				// and appends this page to it.
				data = value.mPlaylists;
				if (data != null) {
					mAdapter.updateData(data);
					if (!value.getMore) {
						removeFooterView();
					}

					loadDone();
					// This check runs after loadDone, so an empty first page replaces the list
					// with the empty message.
					if (mAdapter.getCount() <= 0) {
						showEmptyData();
					}
				} else {
					// Steps the page back so that a retry asks for the same page: page 3 becomes
					// 2, while page 1 stays 1.
					mCurrentPage = (mCurrentPage > 1) ? --mCurrentPage
							: mCurrentPage;
					loadErrorDone();
					showDisconnection();
				}

			} else {
				mCurrentPage = (mCurrentPage > 1) ? --mCurrentPage
						: mCurrentPage;
				loadErrorDone();
				showDisconnection();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Register mCloseApp to receive close-app broadcasts.
		IntentFilter loginDialog = new IntentFilter("ht.nct.closeapp");
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, loginDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister since the activity is about to be closed.
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(mCloseApp);
	}
	
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any close-app broadcast received while registered ends this screen.
			finish();
		}
	};

	public class DataAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private ArrayList<Playlist> mData;
		private ImageDownloader imageDownloader;

		/**
		 * Keeps the caller's list itself, so updateData appends to that same list; the placeholder
		 * bitmap is shown while thumbnails download.
		 */
		public DataAdapter(Context c, ArrayList<Playlist> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
			Bitmap placeHolderBitmap = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.ic_loading_default);
			imageDownloader = new ImageDownloader(mContext, placeHolderBitmap);
		}

		@Override
		public int getCount() {
			return (mData != null) ? mData.size() : 0;
		}

		public void updateData(ArrayList<Playlist> more) {
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public ArrayList<Playlist> getData() {
			return mData;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Playlist; callers reach items through getData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Row views are inflated once and then recycled; the ViewHolder tag avoids repeated
			// findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_playlist_item,
						parent, false);
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView
						.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);
				holder.poster = (TextView) convertView.findViewById(R.id.poster);
				holder.arrowGo = (CustomImageView) convertView
						.findViewById(R.id.arrowGo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.song.setText(mData.get(position).name);
			// Both the singer and poster fields show the playlist's poster value.
			holder.singer.setText(mData.get(position).poster);
			holder.listener.setText(mData.get(position).listener);
			holder.liked.setText(mData.get(position).liked);
			holder.poster.setText(mData.get(position).poster);

			imageDownloader.loadImage(mData.get(position).thumbURL, holder.thumb);
			// A new listener is set on every bind, so a recycled row's arrow opens the playlist at
			// its current position with the DISPLAY action.
			holder.arrowGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startPlaylistPlayer(position, "DISPLAY");
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView thumb;
			TextView song;
			TextView singer;
			TextView poster;
			TextView listener;
			TextView liked;
			CustomImageView arrowGo;
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions at or past the count belong to the footer row and are ignored; with 20
		// playlists, position 20 is the footer.
		if (mAdapter != null && mAdapter.getCount() <= position) {
			return;
		}

		startPlaylistPlayer(position, "PLAYAUTOMATICCALY");
	}

	public void startPlaylistPlayer(int position, String action) {
		// If the tapped playlist's key matches the one already loaded, the player is reopened with
		// the PLAYING action and the shared fields stay unchanged. Otherwise the fields are
		// overwritten first and the caller's action is passed on.
		if (((Playlist) mAdapter.getData().get(position)).key
				.equals(mApplication.mCurrentKey)) {
			Intent playingPlaylist = new Intent(this,
					PlaylistPlayerFragment.class);
			playingPlaylist.setAction("PLAYING");
			startActivity(playingPlaylist);
		} else {
			mApplication.mMusicType = 2;
			mApplication.mCurrentKey = ((Playlist) mAdapter.getData().get(
					position)).key;
			mApplication.mPlaylistID = ((Playlist) mAdapter.getData().get(
					position)).listID;
			mApplication.mUploader = ((Playlist) mAdapter.getData().get(
					position)).poster;
			mApplication.mSong = ((Playlist) mAdapter.getData().get(position)).name;
			mApplication.mSinger = ((Playlist) mAdapter.getData().get(position)).singer;
			mApplication.mCurrentImage = ((Playlist) mAdapter.getData().get(
					position)).thumbURL;
			Intent playingPlaylist = new Intent(this,
					PlaylistPlayerFragment.class);
			playingPlaylist.setAction(action);
			startActivity(playingPlaylist);
		}
	}
}
