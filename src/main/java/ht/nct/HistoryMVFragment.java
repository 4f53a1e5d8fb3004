/*
 * Shows the video history as a list. On every resume it takes a JSON string from
 * Utils.convertHistoryMV, parses it with JSONParser.parseHistoryMV and replaces the adapter's rows
 * with the parsed videos. A tap on a row, or on a row's arrow, copies that video's key, id, title,
 * singer and URLs into shared fields of NCTApplication. It then starts MVPlayerFragment with
 * action "PLAYAUTOMATICCALY" for the row or "DISPLAY" for the arrow. The inner adapter renders
 * rows through a view holder and loads thumbnails with ImageDownloader.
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
import ht.nct.model.Video;
import ht.nct.model.VideoList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class HistoryMVFragment extends ListFragment {

	protected NCTApplication mApplication;
	protected DataAdapter mAdapter;
	protected ArrayList<Video> data;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mApplication = (NCTApplication) getActivity().getApplication();

		// The list and adapter are built once per fragment instance; if onActivityCreated runs
		// again, the existing adapter and its rows are reattached rather than recreated.
		if (data == null) {
			data = new ArrayList<Video>();
			mAdapter = new DataAdapter(getActivity(), data);
		}
		setListAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This local string shadows the data field and holds the raw history JSON. Handing it
		// straight to the listener makes the refresh happen during onResume.
		String data = Utils.convertHistoryMV(getActivity());
		mDataListener.loadedData(data);
	};

	protected LoaderToUIListener mDataListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			// When the fragment is not attached, getActivity returns null, so the result is
			// discarded.
			if (!isAdded())
				return;
			// A null or empty string keeps whatever rows are already shown.
			if (!TextUtils.isEmpty(result)) {
				// Rows are cleared before parsing, so if parsing yields null the list is left
				// empty rather than stale.
				mAdapter.getData().clear();
				mAdapter.notifyDataSetChanged();
				VideoList values = JSONParser
						.parseHistoryMV(Utils.getJSONObject(result));
				if (values != null) {
					// From here the data field points at the parsed list, while the adapter keeps
					// its original list and only receives copies of the items through addAll.
					data = values.mVideos;
					if (getActivity() != null && data != null) {
						mAdapter.updateData(data);
					}
				}

			}
		}
	};

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Starts the player only when the tapped position lies inside the adapter's item count.
		if (mAdapter == null || mAdapter.getCount() > position) {
			startMVPlayer(position, "PLAYAUTOMATICCALY");
		}
	}

	/**
	 * Sets mMusicType to 3, where the song and playlist history screens write 1 and 2. It copies
	 * the video at position into the shared application fields, clears mUploader, and only then
	 * starts the player with the given action.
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
		Intent mvPlayer = new Intent(getActivity(), MVPlayerFragment.class);
		mvPlayer.setAction(action);
		startActivity(mvPlayer);
	}

	public class DataAdapter extends BaseAdapter {
		private ArrayList<Video> mData;
		private LayoutInflater mInflater;
		private Context mContext;
		private ImageDownloader imageDownloader;

		public DataAdapter(Context c, ArrayList<Video> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
			Bitmap loadingImage = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_default_mv);
			imageDownloader = new ImageDownloader(getActivity(), loadingImage);
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		public void updateData(ArrayList<Video> more) {
			mData.addAll(more);
			notifyDataSetChanged();
		}

		public ArrayList<Video> getData() {
			return mData;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_mv_item, parent,
						false);
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				holder.song = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView.findViewById(R.id.singer);
				holder.listener = (TextView) convertView
						.findViewById(R.id.listener);
				holder.liked = (TextView) convertView.findViewById(R.id.liked);
				holder.arrowGo = (CustomImageView) convertView
						.findViewById(R.id.arrowGo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.song.setText(mData.get(position).name);
			holder.singer.setText(mData.get(position).singer);
			holder.listener.setText(mData.get(position).listenCount);
			holder.liked.setText(mData.get(position).likeCount);

			imageDownloader.loadImage(mData.get(position).image, holder.thumb);
			// A new listener is set on every bind, so a recycled row's arrow opens the video at
			// its current position and not the one it was first built for.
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
