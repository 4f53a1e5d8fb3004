package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one chart row's views: the chart title and image, and the titles of its first four
 * entries. It is stored as the row's tag and reused when the row is recycled.
 */
final class Top20ViewHolder {
	public LinearLayout rowLayout;
	public TextView titleView;
	public ImageView imageView;
	public TextView top1View;
	public TextView top2View;
	public TextView top3View;
	public TextView top4View;
}
