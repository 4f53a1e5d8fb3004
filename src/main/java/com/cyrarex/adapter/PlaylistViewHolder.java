/*
 * Holds the title and cover views of one playlist row for reuse.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {
	public TextView titleView;
	public ImageView imageView;
}
