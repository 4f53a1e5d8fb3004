/*
 * Holds the title, artist, thumbnail, menu button and loading circle views of one row in
 * DownloadingSongAdapter's list.
 */
package com.cyrarex.nhaccuatui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.customui.CustomLoadingCircle;

final class ViewHolder
{
	TextView titleView;
	TextView artistView;
	ImageView thumbView;
	ImageButton menuButton;
	CustomLoadingCircle loadingView;

	ViewHolder(DownloadingSongAdapter adapter)
	{
	}
}
