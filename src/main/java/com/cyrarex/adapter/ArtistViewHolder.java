/*
 * Caches the name, avatar and container views of a singer_item row, stored as the row's tag.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ArtistViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public LinearLayout container;
}
