/*
 * Caches one queue row's views; getView rewrites the title padding and icon layout margins on
 * every bind.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlayerSongViewHolder {
    public TextView singerView;
    public TextView titleView;
    public ImageView imageView;
    LinearLayout iconsLayout;
    ImageView mvImage;
    ImageView karaokeImage;
}
