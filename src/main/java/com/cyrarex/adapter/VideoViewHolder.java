/*
 * Caches the title, singer, listen count, thumbnail and clickable container views of one video
 * list row.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoViewHolder {
    public TextView titleView;
    public TextView singerView;
    public TextView listenView;
    public ImageView imageView;
    public LinearLayout container;
}
