/*
 * Closes the cloud video screen on any click, whatever view was clicked, through the activity's
 * closeActivity.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class CloudVideoClickListener implements View.OnClickListener
{
	private CloudVideoActivity activity;
	
	CloudVideoClickListener(CloudVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		activity.closeActivity();
	}
}
