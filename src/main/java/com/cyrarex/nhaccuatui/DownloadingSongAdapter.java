/*
 * Adapter for the download queue list; each row shows a queued song's title, singer, a spinner or
 * status icon, and a delete button. It keeps the list it was given and calls the activity's
 * refreshList after deletes, starts and stops.
 */
package com.cyrarex.nhaccuatui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.CustomLoadingCircle;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class DownloadingSongAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	ArrayList<SongObject> songs;
	DownloadingActivity activity;

	public DownloadingSongAdapter(DownloadingActivity a, Context c,
			ArrayList<SongObject> data) {
		activity = a;
		context = c;
		songs = data;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Deletes the song at position from the offline cache. If the activity's downloadingSongs
	 * entry at that position has a PlaylistThumb equal to the pending download id as text, that
	 * download is cancelled and a broadcast sent first. Nothing happens when position is past that
	 * list.
	 */
	static void deleteSong(DownloadingSongAdapter adapter, int position) {
		if (adapter.activity.downloadingSongs != null
				&& adapter.activity.downloadingSongs.size() > position) {
			// cancel the running download when it belongs to this song
			if (((SongObject) adapter.activity.downloadingSongs.get(position)).PlaylistThumb
					.equals("" + AppSettings.getInstance().pendingDownloadId)) {
				AppUtils.cancelDownload(adapter.activity,
						AppSettings.getInstance().pendingDownloadId);
				AppUtils.sendDownloadBroadcast(adapter.activity);
			}
			OfflineCache.getInstance(adapter.context).deleteSong(
					adapter.songs.get(position));
			adapter.activity.refreshList();
		}
	}

	public final void clear() {
		this.songs.clear();
		this.notifyDataSetChanged();
	}

	public final void replaceSongs(ArrayList<SongObject> songs) {
		this.songs.clear();
		this.songs.addAll(songs);
		this.notifyDataSetChanged();
	}

	/**
	 * Writes status 1 for the queued songs in the offline cache; when that call returns false, the
	 * method returns at once and skips the cancel and the notify. Otherwise it cancels the pending
	 * download and empties the list before refreshing.
	 */
	public final void stopDownloading() {
		if (songs != null && songs.size() > 0) {
			boolean replace = OfflineCache.getInstance(activity)
					.setDownloadingSongStatus(1);
			if (!replace) {
				return;
			}
			AppUtils.cancelDownload(activity,
					AppSettings.getInstance().pendingDownloadId);

			// clear current download queue
			songs.clear();
			activity.refreshList();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Writes status 0, empties the list, refreshes, then sends the download broadcast; a null or
	 * empty list does nothing.
	 */
	public final void startDownloading() {
		if (songs != null && songs.size() > 0) {
			OfflineCache.getInstance(activity).setDownloadingSongStatus(0);

			// clear downloading queue
			songs.clear();
			activity.refreshList();
			this.notifyDataSetChanged();

			AppUtils.sendDownloadBroadcast(activity);
		}
	}

	@Override
	public final int getCount() {
		return songs != null ? songs.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the row index itself, not the SongObject.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// map to song layout
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_song_item, parent,
					false);
			holder = new ViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.song);
			holder.artistView = (TextView) convertView
					.findViewById(R.id.download);
			holder.menuButton = (ImageButton) convertView.findViewById(R.id.del);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.download_song_item_status_pause);
			holder.loadingView = (CustomLoadingCircle) convertView
					.findViewById(R.id.pw_spinner);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SongObject currSong = songs.get(position);
		holder.titleView.setText(currSong.songTitle);
		holder.artistView.setText(currSong.singerName);

		// Shows the spinner only for the row whose PlaylistThumb equals a positive pending
		// download id and whose Status is not 1. For example, id 42 with PlaylistThumb "42" and
		// Status 0 spins, and every other row shows the icon.
		if (currSong.Status != 1
				&& currSong.getPlaylistThumb().equalsIgnoreCase(""
						+ AppSettings.getInstance().pendingDownloadId)
				&& AppSettings.getInstance().pendingDownloadId > 0) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.thumbView.setVisibility(View.GONE);
		} else {
			holder.loadingView.setVisibility(View.GONE);
			holder.thumbView.setVisibility(View.VISIBLE);
		}

		// A new listener on each call keeps a recycled button tied to the current position.
		SongItemClickListener listener = new SongItemClickListener(this,
				position);
		holder.menuButton.setOnClickListener(listener);
		return convertView;
	}
}
