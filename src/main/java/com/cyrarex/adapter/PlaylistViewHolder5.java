/*
 * Caches the cover, title and singer views of a playlist_related_item row.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder5 {
    public ImageView imageView;
    public TextView titleView;
    public TextView singerView;
}
