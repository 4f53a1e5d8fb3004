/*
 * Caches the four views of a folder row, so FileListAdapter.getView looks them up once per
 * inflated view.
 */
package com.cyrarex.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class FileViewHolder {
	public TextView title;
	public TextView singer;
	public RelativeLayout linearLayout;
	public RelativeLayout arrowContainer;
}
