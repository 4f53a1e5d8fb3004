/*
 * Holds the title view of one option row for reuse.
 */
package com.cyrarex.adapter;

import android.widget.TextView;

final class OptionViewHolder {
	public TextView titleView;
}
