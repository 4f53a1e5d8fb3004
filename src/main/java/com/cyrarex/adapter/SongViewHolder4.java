/*
 * Holds the views of one song row; SongListAdapter3 keeps it in the row's tag.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SongViewHolder4 {
	
	public TextView titleView, singerView, listenView, numberView;
	public RelativeLayout arrowContainer;
	public LinearLayout rowLayout;
	public ImageView mvImage; 
	public ImageView karaokeImage;
	/**
	 * SongListAdapter3 rewrites this layout's margins on every bind to match the number of icons
	 * shown.
	 */
	LinearLayout iconsLayout;
	
	SongViewHolder4(){}

}
