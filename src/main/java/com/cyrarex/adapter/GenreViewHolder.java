/*
 * Holds the title view of one genre row for reuse.
 */
package com.cyrarex.adapter;

import android.widget.TextView;

final class GenreViewHolder {
	public TextView titleView;
}
