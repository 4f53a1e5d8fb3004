/*
 * Holds one song row's views for SongListAdapter2: title, singer, tap container, arrow container
 * and lossless marker.
 */
package com.cyrarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SongViewHolder3 {
	public TextView singer;
	public TextView title;
	public RelativeLayout container;
	public RelativeLayout arrowContainer;
	public View losslessIcon;
}
