/*
 * Holds the title and icon views of one suggestion row; SuggestionAdapter keeps it in the row's
 * tag.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SuggestionViewHolder {
	
	public TextView titleView;
	public ImageView iconView;
	
	SuggestionViewHolder(){}

}
