/*
 * Caches the selection icon, title and check icon of an item_video_quality row.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoQualityViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public ImageView checkIcon;
}
