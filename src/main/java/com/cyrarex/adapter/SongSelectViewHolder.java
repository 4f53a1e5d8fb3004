/*
 * Caches one selectable song row's views, plus the position it was last bound to, which the toggle
 * listener reads.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SongSelectViewHolder {
	public TextView titleView;
    public TextView singerView;
    public ImageView checkImage;
    public LinearLayout contentView;
    public int position;
}
