/*
 * Caches the subviews of one event row so they are not looked up again when the row is reused.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class EventViewHolder {
	public RelativeLayout layout;
	public ImageView iconView;
	public TextView titleView;
	public ImageView newBadge;
}
