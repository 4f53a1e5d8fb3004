/*
 * Caches one download row's views, plus the position it was last bound to, which
 * SongCheckClickListener reads.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SongViewHolder {
	public TextView titleView;
    public TextView singerView;
    public ImageView checkImage;
    public LinearLayout contentView;
    public int position;
}
