/*
 * Holds one offline playlist row's views for PlaylistAdapter3: labels, image, tap container and
 * edit-mode buttons.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlaylistViewHolder4 {
	public TextView title;
	public TextView singer;
	public ImageView image;
	public LinearLayout container;
	public ImageView deleteButton;
	public ImageView editButton;
}
