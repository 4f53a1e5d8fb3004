/*
 * Holder for a search row's title, subtitle, image and container views, plus an int index.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    public LinearLayout container;
    public int index;
}
