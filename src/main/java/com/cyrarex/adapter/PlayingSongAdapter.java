/*
 * Lists the songs of the play queue, with an indicator on the playing position and a remove button
 * on each row. The playing position starts from PlayerService's currentIndex when the adapter is
 * created. It then changes through setPlayingIndex or through RemoveSongClickListener, which
 * shares the songs, context and playingIndex fields.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrarex.model.SongObject;
import com.cyrarex.service.PlayerService;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class PlayingSongAdapter extends BaseAdapter implements ListAdapter {
	ArrayList<SongObject> songs;
	Context context;
	/**
	 * Read once when the adapter is built; later changes in the service show here only after
	 * setPlayingIndex.
	 */
	int playingIndex = PlayerService.getInstance().currentIndex;
	private LayoutInflater inflater;

	public PlayingSongAdapter(Context con) {
		context = con;
		if (inflater == null) {
			inflater = LayoutInflater.from(con);
		}
	}

	public final void setPlayingIndex(int index) {
		this.playingIndex = index;
		notifyDataSetChanged();
	}

	public final void setSongs(ArrayList<SongObject> songs) {
		// A null list is ignored and the previous songs stay. This method does not refresh the
		// list.
		if (songs != null) {
			this.songs = songs;
		}
	}

	@Override
	public final int getCount() {
		return songs != null ? songs.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.songs != null ? this.songs.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final SongItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_listsong_item, parent,
					false);
			holder = new SongItemViewHolder();
			holder.singerView = (TextView) convertView.findViewById(R.id.base_item_listsong_singer);
			holder.titleView = (TextView) convertView.findViewById(R.id.base_item_listsong_title);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.local_list_item_5_arrow);
			holder.indicatorView = convertView.findViewById(R.id.popup_list_item_indicator);
			convertView.setTag(holder);
		} else {
			holder = (SongItemViewHolder) convertView.getTag();
		}
		// A position beyond the list leaves the row with whatever it showed before.
		if (songs != null && position < songs.size()) {
			final SongObject songData = songs.get(position);
			holder.titleView.setText(songData.songTitle);
			holder.singerView.setText(songData.singerName);
			// The listener captures this row's position and is replaced on each bind.
			holder.arrowView.setOnClickListener(new RemoveSongClickListener(this, position));
			// INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
			// shift.
			if (position == playingIndex) {
				holder.indicatorView.setVisibility(View.VISIBLE);
			} else {
				holder.indicatorView.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
