/*
 * Starts a delete confirmation for whichever history tab is showing. The tag of the current tab
 * picks the song, playlist or video confirm call in TrackingUtils. Each call gets a confirm
 * listener that holds this object, so that listener can reach the activity.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

final class HistoryDeleteClickListener implements View.OnClickListener
{
	/**
	 * Package-visible so the confirm listeners can reach the activity's emptyView through this
	 * object.
	 */
	final HistoryActivity activity;
	
	HistoryDeleteClickListener(HistoryActivity activity)
    {
    	this.activity= activity;
    }
	
	@Override
	public final void onClick(View v) 
	{
		if("historysong".equals(activity.tabHost.getCurrentTabTag()))
		{
			TrackingUtils.confirmDeleteSong(activity, activity.getResources().getString(R.string.bancomuonxoalichsunghenhac), new SongDeleteConfirmListener(this));
		}
		else if("historyplaylist".equals(activity.tabHost.getCurrentTabTag()))
		{
        	TrackingUtils.confirmDeletePlaylist(activity, activity.getResources().getString(R.string.bancomuonxoalichsunghenhac), new PlaylistDeleteConfirmListener(this));
		}
		else
		{
			// Any tag other than historysong or historyplaylist, including null, is treated as the
			// video tab.
			TrackingUtils.confirmDeleteVideo(activity, activity.getResources().getString(R.string.bancomuonxoalichsunghenhac), new VideoDeleteConfirmListener(this));
		}
	}
}
