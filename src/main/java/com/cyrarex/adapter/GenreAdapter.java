/*
 * Supplies GenreObject entries as list rows that show each genre's name, with one row marked
 * selected. The caller sets the array with setGenres and the highlighted row with
 * setSelectedIndex. setSelectedIndex refreshes the list, but setGenres does not.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrarex.model.GenreObject;

import vn.cyrarex.nhaccuatui.R;

public final class GenreAdapter extends BaseAdapter implements ListAdapter {
	private GenreObject[] genres;
	/**
	 * Starts on the first row.
	 */
	private int selectedIndex = 0;
	private LayoutInflater inflater;

	public GenreAdapter(Context con) {
		if (inflater == null) {
			inflater = LayoutInflater.from(con);
		}
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public final void setGenres(GenreObject[] genres) {
		this.genres = genres;
	}

	@Override
	public final int getCount() {
		// A null array gives an empty list.
		return genres != null ? genres.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		return genres[position];
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final GenreViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_filter_genre_item, null);
			holder = new GenreViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.dialog_filter_genre_item_title);
			convertView.setTag(holder);
		} else {
			holder = (GenreViewHolder) convertView.getTag();
		}
		GenreObject genre = genres[position];
		holder.titleView.setText(genre.GenreName);
		// Selected state is set in both branches so that a recycled row does not stay highlighted.
		if (selectedIndex == position) {
			holder.titleView.setSelected(true);
		} else {
			holder.titleView.setSelected(false);
		}
		return convertView;
	}
}
