/*
 * Plain holder for one list row's thumbnail, title, artist, menu and status views, its container
 * and its position; it has no logic of its own.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListRowHolder {
    public int position;

    public ImageView thumbView;

    public TextView titleView;

    public TextView artistView;

    public ImageView menuView;

    public ImageView statusView;

    public LinearLayout container;
}
