/*
 * Caches a home video row's views so getView skips repeated findViewById lookups.
 */
package com.cyrarex.adapter;

import android.widget.TextView;

import com.cyrarex.customview.HomeVideoImageView;

final class HomeVideoViewHolder {
	public TextView listened;
	public TextView title;
	public TextView singer;
	public HomeVideoImageView background;
}
