/*
 * Caches an album row's views so getView skips repeated findViewById lookups.
 */
package com.cyrarex.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlaylistViewHolder2 {
	public TextView title;
	public TextView singer;
	public RelativeLayout container;
	public RelativeLayout arrowContainer;

}
