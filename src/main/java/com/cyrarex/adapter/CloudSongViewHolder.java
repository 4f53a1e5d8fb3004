/*
 * Caches the row views that CloudSongAdapter.getView looks up once per inflated row; it is kept as
 * the row's tag and reused when the row is recycled.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.customui.CustomLoadingCircle;

final class CloudSongViewHolder {
    public TextView titleView;
    public TextView singerView;
    public ImageView statusView;
    public ImageView deleteButton;
    public RelativeLayout container;
    public RelativeLayout syncIcon;
    public CustomLoadingCircle loadingView;
}
