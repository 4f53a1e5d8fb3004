/*
 * Lists songs with a checkbox each. An int selection array, parallel to songs, holds 1 for
 * checked, 0 for unchecked, and -1 written by getView for a song whose AllowDownload is false.
 * setSongs starts every entry at 1. SongToggleClickListener flips allowed entries and passes the
 * whole array to the SelectionChangeListener. Callers read the array through getSelection.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrarex.dialog.SelectionChangeListener;
import com.cyrarex.model.SongObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class SelectableSongAdapter extends BaseAdapter implements
		ListAdapter {
	ArrayList<SongObject> songs;
	int[] selection;
	private Context context;
	private LayoutInflater inflater;
	SelectionChangeListener listener;

	public SelectableSongAdapter(Context con, SelectionChangeListener listenertemp) {
		if (inflater == null) {
			inflater = LayoutInflater.from(con);
		}
		context = con;
		listener = listenertemp;
	}

	/**
	 * An allowed song gets the value passed in; a disallowed one gets 0. setSongs must run first,
	 * because songs and selection are used without null checks.
	 */
	public final void setAllSelection(int selection) {
		for (int i = 0; i < songs.size(); i++) {
			if (songs.get(i).AllowDownload) {
				this.selection[i] = selection;
			} else {
				this.selection[i] = 0;
			}
		}
		notifyDataSetChanged();
	}

	public final void setSongs(ArrayList<SongObject> songs) {
		if (songs != null) {
			this.songs = songs;
			// A new array is made on each call, so its length matches the new list.
			selection = new int[songs.size()];
			for (int i = 0; i < songs.size(); i++) {
				selection[i] = 1;
			}
		}
	}

	/**
	 * Returns the adapter's own array, so later toggles show up in it.
	 */
	public final int[] getSelection() {
		return selection;
	}

	@Override
	public final int getCount() {
		return songs != null ? songs.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final SongSelectViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_download_song_item, null);
			holder = new SongSelectViewHolder();
			holder.contentView = (LinearLayout) convertView.findViewById(R.id.dialog_download_song_linear_content_all);
			holder.titleView = (TextView) convertView.findViewById(R.id.dialog_download_song_title);
			holder.singerView = (TextView) convertView.findViewById(R.id.dialog_download_song_singer);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.dialog_download_song_imgcheck);
			convertView.setTag(holder);
		} else {
			holder = (SongSelectViewHolder) convertView.getTag();
		}
		// get items to bind
		SongObject song = songs.get(position);
		holder.titleView.setText(song.songTitle);
		holder.singerView.setText(song.singerName);
		holder.position = position;
		// The -1 is written only when this row is bound.
		if (!song.AllowDownload) {
			this.selection[position] = -1;
			holder.titleView.setTextColor(context.getResources().getColor(R.color.color_singer_song));
			holder.checkImage.setImageResource(R.drawable.checkbox_unselected);
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.color_title_song));
			// Any non-zero value shows as checked.
			if (selection[position] == 0) {
				holder.checkImage.setImageResource(R.drawable.checkbox_unselected);
			} else {
				holder.checkImage.setImageResource(R.drawable.checkbox_selected);
			}
		}
		// The listener is rebuilt on each bind, paired with this holder, whose position was just
		// updated.
		holder.contentView.setOnClickListener(new SongToggleClickListener(this, holder));
		return convertView;
	}
}
