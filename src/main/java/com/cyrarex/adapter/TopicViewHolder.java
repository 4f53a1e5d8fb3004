/*
 * Caches a topic tile's views for reuse in getView.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder {
	public TextView title;
	public ImageView thumb;
}
