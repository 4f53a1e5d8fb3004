/*
 * Caches the four views of a notification row. NotificationAdapter keeps it in the row's tag.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NotificationViewHolder {
	public TextView title;
	public ImageView image;
	public ImageView videoIcon;
	public TextView time;
}
