/*
 * Supplies an array of strings as list rows, with one row marked selected. The caller sets the
 * strings with setOptions and the highlighted row with setSelectedIndex. setSelectedIndex
 * refreshes the list, but setOptions does not.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

public final class StringOptionAdapter extends BaseAdapter implements ListAdapter {
	private String[] options;
	/**
	 * Starts on the first row.
	 */
	private int selectedIndex = 0;
	private LayoutInflater inflater;

	public StringOptionAdapter(Context con) {
		if (inflater == null) {
			inflater = LayoutInflater.from(con);
		}
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public final void setOptions(String[] options) {
		this.options = options;
	}

	@Override
	public final int getCount() {
		// A null array gives an empty list.
		return options != null ? options.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		return options[position];
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final OptionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_order_filter_item, null);
			holder = new OptionViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.dialog_order_filter_item_title);
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		String option = options[position];
		holder.titleView.setText(option);
		// Selected state is set in both branches so that a recycled row does not stay highlighted.
		if (selectedIndex == position) {
			holder.titleView.setSelected(true);
		} else {
			holder.titleView.setSelected(false);
		}
		return convertView;
	}
}
