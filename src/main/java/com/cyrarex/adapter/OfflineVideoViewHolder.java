/*
 * Holds the views of one offline video row; OfflineVideoAdapter finds them once at inflation and
 * keeps the holder in the row's tag.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OfflineVideoViewHolder {
	
	public LinearLayout rowLayout;
	
	public ImageView deleteIcon, thumbImage;
	
	public TextView artistView, titleView, sizeView;
	
	OfflineVideoViewHolder(){}

}
