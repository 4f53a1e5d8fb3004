/*
 * Lists downloaded songs with a checkbox each, for choosing which to delete. The selection array
 * runs parallel to songs, with 1 for checked and 0 for unchecked, and selectedCount tracks how
 * many are checked. SongCheckClickListener changes both for one row, and setAllSelection sets them
 * in bulk. deleteSelectedSongs hands this adapter to a DeleteSelectedSongsTask on a new thread.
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

import com.cyrarex.model.SongObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class SongDownloadAdapter extends BaseAdapter implements ListAdapter {
	ArrayList<SongObject> songs;
	int[] selection;
	/**
	 * Kept in step by setAllSelection and SongCheckClickListener; setSongs leaves it unchanged.
	 */
	int selectedCount = 0;
	Context context;
	private LayoutInflater inflater;

	public SongDownloadAdapter(Context con) {
		if (inflater == null) {
			inflater = LayoutInflater.from(con);
		}
		context = con;
	}

	public final int getSelectedCount() {
		return selectedCount;
	}

	/**
	 * With 8 songs, passing 1 checks all 8 and sets the count to 8, and passing 0 sets the count
	 * to 0. Any non-zero value counts as all checked.
	 */
	public final void setAllSelection(int selection) {
		if(this.songs != null) {
			for (int i = 0; i < this.songs.size(); i++) {
				this.selection[i] = selection;
			}
			notifyDataSetChanged();
			if (selection == 0) {
				selectedCount = 0;
			} else {
				selectedCount = this.songs.size();
			}
		}
	}

	/**
	 * Every song starts unchecked, in a new array sized to the list. This method does not refresh
	 * the list.
	 */
	public final void setSongs(ArrayList<SongObject> songs) {
		if (songs != null) {
			this.songs = songs;
			selection = new int[songs.size()];
			for (int i = 0; i < songs.size(); i++) {
				selection[i] = 0;
			}
		}
	}

	public final void deleteSelectedSongs() {
		// The deletion runs off the calling thread; the task reads the songs and selection as they
		// are at that time.
		new Thread(new DeleteSelectedSongsTask(this)).start();
	}

	/**
	 * The list is cleared in place, so the list passed to setSongs is emptied too, while the
	 * selection array keeps its old length.
	 */
	public final void clearSongs() {
		if (this.songs != null) {
			this.songs.clear();
		}
		notifyDataSetChanged();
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
		final SongViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_download_song_item, parent, false);
			holder = new SongViewHolder();
			holder.contentView = (LinearLayout) convertView.findViewById(R.id.dialog_download_song_linear_content_all);
			holder.titleView = (TextView) convertView.findViewById(R.id.dialog_download_song_title);
			holder.singerView = (TextView) convertView.findViewById(R.id.dialog_download_song_singer);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.dialog_download_song_imgcheck);
			convertView.setTag(holder);
		} else {
			holder = (SongViewHolder) convertView.getTag();
		}
		// get items to bind
		final SongObject song = songs.get(position);
		holder.titleView.setText(song.songTitle);
		holder.singerView.setText(song.singerName);
		holder.position = position;
		holder.titleView.setTextColor(context.getResources().getColor(R.color.color_title_song));
		// Any non-zero value shows as checked.
		if (selection[position] == 0) {
			holder.checkImage.setImageResource(R.drawable.checkbox_unselected);
		} else {
			holder.checkImage.setImageResource(R.drawable.checkbox_selected);
		}
		
		holder.contentView.setOnClickListener(new SongCheckClickListener(this, holder));
		return convertView;
	}
}
