/*
 * Shows the song history as a text-only list, refreshed on each resume from the JSON given by
 * Utils.convertHistorySong and parsed by JSONParser.parseHistorySongs. A row tap is handled
 * inline. If the song's key matches NCTApplication.mCurrentKey, the player is reopened with action
 * "PLAYING". Otherwise the song's key, id, title, singer, uploader and stream URL are written to
 * the shared application fields, mMusicType is set to 1, and the player starts with
 * "PLAYAUTOMATICCALY". Unlike the playlist and video lists, the rows have no thumbnail or arrow
 * button.
 */
package ht.nct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.model.Song;
import ht.nct.model.SongList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class HistorySongFragment extends ListFragment {

	protected NCTApplication mApplication;
	protected DataAdapter mAdapter;
	protected ArrayList<Song> data;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mApplication = (NCTApplication) getActivity().getApplication();
		// The adapter and list are made once; later calls reattach the existing adapter.
		if (data == null) {
			data = new ArrayList<Song>();
			mAdapter = new DataAdapter(getActivity(), data);
		}
		setListAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		String data = Utils.convertHistorySong(getActivity());
		mDataListener.loadedData(data);
	}

	protected LoaderToUIListener mDataListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			// Results are ignored while the fragment is detached, since getActivity would be null.
			if (!isAdded())
				return;
			if (!TextUtils.isEmpty(result)) {
				// Clearing before parsing means the old rows are gone even if no songs come back.
				mAdapter.getData().clear();
				mAdapter.notifyDataSetChanged();
				SongList values = JSONParser
						.parseHistorySongs(Utils.getJSONObject(result));
				data = values.mSongs;
				if (getActivity() != null && data != null) {
					// The parsed songs are copied into the adapter's original list, which the
					// clear above has just emptied.
					mAdapter.updateData(data);
				}
			}
		}
	};

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (mAdapter == null || mAdapter.getCount() > position) {
			// A matching key means this song is already the current one, so the shared fields are
			// kept and the player is only brought up with "PLAYING".
			if (mAdapter.getData().get(position).key
					.equals(mApplication.mCurrentKey)) {
				Intent songPlayer = new Intent(getActivity(),
						SongsPlayerFragment.class);
				songPlayer.setAction("PLAYING");
				startActivity(songPlayer);
			} else {

				// Type 1 is written here; the playlist and video history lists write 2 and 3.
				mApplication.mMusicType = 1;
				mApplication.mCurrentKey = mAdapter.getData().get(position).key;
				mApplication.mSongID = mAdapter.getData().get(position).songID;
				mApplication.mSong = mAdapter.getData().get(position).name;
				mApplication.mSinger = mAdapter.getData().get(position).singer;
				mApplication.mUploader = mAdapter.getData().get(position).uploader;
				mApplication.mStreamURL = mAdapter.getData().get(position).streamURL;

				Intent songPlayer = new Intent(getActivity(),
						SongsPlayerFragment.class);
				songPlayer.setAction("PLAYAUTOMATICCALY");
				startActivity(songPlayer);
			}
		}
	}

	public class DataAdapter extends BaseAdapter {
		private ArrayList<Song> mData;
		private LayoutInflater mInflater;
		private Context mContext;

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

		/**
		 * Empties the backing list and redraws; the refresh path above clears through getData
		 * instead.
		 */
		public void removeData() {
			mData.clear();
			notifyDataSetChanged();
		}

		public ArrayList<Song> getData() {
			return mData;
		}

		/**
		 * Returns the index, not the Song; item data is read through getData.
		 */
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
				convertView = mInflater.inflate(R.layout.main_song_item,
						parent, false);
				holder = new ViewHolder();
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView
						.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);
				holder.poster = (TextView) convertView.findViewById(R.id.poster);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.song.setText(mData.get(position).name);
			// The singer text gets a leading " - " separator.
			holder.singer.setText(" - " + mData.get(position).singer);
			holder.listener.setText(mData.get(position).listenCount);
			holder.liked.setText(mData.get(position).likeCount);
			holder.poster.setText(mData.get(position).uploader);
			return convertView;
		}

		class ViewHolder {
			TextView song;
			TextView singer;
			TextView listener;
			TextView liked;
			TextView poster;
		}
	}
}
