/*
 * Holds the singer and title texts and the two container views of one row view.
 */
package com.cyrarex.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlaylistViewHolder3 {
	public TextView singer;
	public TextView title;
	public RelativeLayout linearLayout;
	public RelativeLayout arrowContainer;
}
