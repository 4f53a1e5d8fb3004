/*
 * Holds the views of one video detail row; VideoDetailAdapter keeps it in the row's tag and reuses
 * it on each bind.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoDetailViewHolder {
	
	public TextView listenView, singerView, titleView;
	
	public ImageView deleteIcon, thumbImage;
	
	public LinearLayout rowLayout;
	
	VideoDetailViewHolder(){}

}
