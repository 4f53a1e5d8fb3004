/*
 * Caches the title, singer, remove arrow and playing-indicator views of one queue row.
 */
package com.cyrarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SongItemViewHolder {
	public TextView titleView = null;
	public TextView singerView = null;
	public ImageView arrowView = null;
	View indicatorView = null;
}
