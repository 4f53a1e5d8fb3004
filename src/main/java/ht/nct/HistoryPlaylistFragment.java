/*
 * Shows the playlist history as a list, reloaded on every resume from the JSON string returned by
 * Utils.convertHistoryPlaylist and parsed by JSONParser.parseHistoryPlaylist. Selecting a row, or
 * its arrow button, goes through startPlaylistPlayer. If the playlist's key equals
 * NCTApplication.mCurrentKey, the player opens with action "PLAYING" and the shared state is left
 * alone. Otherwise the shared fields are overwritten with this playlist and the player starts with
 * the caller's action. Rows are drawn by the inner adapter with a view holder, and thumbnails are
 * loaded by ImageDownloader.
 */
package ht.nct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.customview.CustomImageView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Playlist;
import ht.nct.model.PlaylistList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class HistoryPlaylistFragment extends ListFragment {

	protected NCTApplication mApplication;
	protected DataAdapter mAdapter;
	protected ArrayList<Playlist> data;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mApplication = (NCTApplication) getActivity().getApplication();

		// Created only on the first call, so later calls reattach the same adapter and rows.
		if (data == null) {
			data = new ArrayList<Playlist>();
			mAdapter = new DataAdapter(getActivity(), data);
		}
		setListAdapter(mAdapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The string goes straight to the listener below, so parsing and the list refresh happen
		// inside onResume.
		String data = Utils.convertHistoryPlaylist(getActivity());
		mDataListener.loadedData(data);
	}

	protected LoaderToUIListener mDataListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			// When the fragment is detached, getActivity is null, so the result is discarded.
			if (!isAdded())
				return;

			if (!TextUtils.isEmpty(result)) {
				// The adapter's own list is emptied and redrawn first; a null parse then leaves an
				// empty list instead of the previous rows.
				mAdapter.getData().clear();
				mAdapter.notifyDataSetChanged();
				PlaylistList values = JSONParser
						.parseHistoryPlaylist(Utils.getJSONObject(result));
				if (values != null) {
					data = values.mPlaylists;
					if (getActivity() != null && data != null) {
						// addAll copies the parsed items into the adapter's original list; from
						// here on the data field and the adapter's list are different objects.
						mAdapter.updateData(data);
					}
				}

			}
		}
	};

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Only positions below the item count reach the player.
		if (mAdapter == null || mAdapter.getCount() > position) {
			startPlaylistPlayer(position,
					"PLAYAUTOMATICCALY");
		}

	}

	public void startPlaylistPlayer(int position, String action) {
		// Comparing keys avoids restarting the current playlist: choosing it again just reopens
		// the player with "PLAYING" and ignores the action argument. For example, if mCurrentKey
		// is "abc" and the row key is "abc", the player gets "PLAYING" even for an arrow tap.
		if (mAdapter.getData().get(position).key
				.equals(mApplication.mCurrentKey)) {
			Intent playlistPlayer = new Intent(getActivity(),
					PlaylistPlayerFragment.class);
			playlistPlayer.setAction("PLAYING");
			startActivity(playlistPlayer);
		} else {
			// mMusicType 2 is written here, where the song history writes 1 and the video history
			// 3. The remaining fields come from the chosen Playlist: its poster is stored as
			// mUploader and its thumbURL as mCurrentImage.
			mApplication.mMusicType = 2;
			mApplication.mCurrentKey = mAdapter.getData().get(position).key;
			mApplication.mPlaylistID = mAdapter.getData().get(position).listID;
			mApplication.mUploader = mAdapter.getData().get(position).poster;
			mApplication.mSong = mAdapter.getData().get(position).name;
			mApplication.mSinger = mAdapter.getData().get(position).singer;
			mApplication.mCurrentImage = mAdapter.getData().get(position).thumbURL;
			Intent playlistPlayer = new Intent(getActivity(),
					PlaylistPlayerFragment.class);
			playlistPlayer.setAction(action);
			startActivity(playlistPlayer);
		}
	}

	public class DataAdapter extends BaseAdapter {
		private ArrayList<Playlist> mData;
		private LayoutInflater mInflater;
		private Context mContext;
		private ImageDownloader imageDownloader;

		/**
		 * Resources and the image loader are taken from the passed context, not from the fragment
		 * as in the video adapter.
		 */
		public DataAdapter(Context c, ArrayList<Playlist> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
			Bitmap loadingImage = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.ic_loading_default);
			imageDownloader = new ImageDownloader(mContext, loadingImage);
		}

		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		public void updateData(ArrayList<Playlist> more) {
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public ArrayList<Playlist> getData() {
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
			final ViewHolder holder;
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
			holder.singer.setText(mData.get(position).singer);
			holder.listener.setText(mData.get(position).listener);
			holder.liked.setText(mData.get(position).liked);
			holder.poster.setText(mData.get(position).poster);

			imageDownloader
					.loadImage(mData.get(position).thumbURL, holder.thumb);
			// The listener is replaced on each bind, so a reused row always opens the playlist at
			// the position it now shows.
			holder.arrowGo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startPlaylistPlayer(position,
							"DISPLAY");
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
			TextView poster;
			CustomImageView arrowGo;
		}
	}
}
