/*
 * Holds one row's views for DeleteOfflineSongAdapter, plus the row's current position, which its
 * check listener reads.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DeleteOfflineSongViewHolder {
    public LinearLayout container;

    public TextView titleView;

    public TextView singerView;

    public ImageView checkView;

    public int position;
}
