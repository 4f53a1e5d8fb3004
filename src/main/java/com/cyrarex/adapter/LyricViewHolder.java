/*
 * Holds the lyric row's TextView in the row's tag, so LyricAdapter finds it only once per row
 * view.
 */
package com.cyrarex.adapter;

import android.widget.TextView;

final class LyricViewHolder {
	public TextView lyricText;
}
