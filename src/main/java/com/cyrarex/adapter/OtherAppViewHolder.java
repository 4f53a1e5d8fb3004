/*
 * Holds the title, description and icon views of one row, stored as the row's tag by
 * OtherAppAdapter.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OtherAppViewHolder {
	public TextView title;
	public TextView description;
	public ImageView icon;
}
