/*
 * Closes the offline video screen on any click through the activity's closeActivity method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class VideoOfflineClickListener implements View.OnClickListener 
{
	private VideoOfflineActivity activity;
	
	VideoOfflineClickListener(VideoOfflineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.closeActivity();
	}
}
