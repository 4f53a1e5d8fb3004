/*
 * Closes the cloud song screen on any click by calling closeActivity on the activity given at
 * construction.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class CloudSongRefreshListener implements View.OnClickListener 
{
	private CloudSongActivity activity;
	
	CloudSongRefreshListener(CloudSongActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		activity.closeActivity();
	}
}
