/*
 * Caches the views of one song row, including the lossless marker. SongListAdapter keeps it in the
 * row's tag.
 */
package com.cyrarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SongViewHolder2 {
	public TextView singer;
	public TextView title;
	public RelativeLayout linearLayout;
	public RelativeLayout arrowContainer;
	public View lossless;
}
