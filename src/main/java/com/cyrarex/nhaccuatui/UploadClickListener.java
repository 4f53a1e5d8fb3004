/*
 * Closes the upload screen on any click by calling the activity's closeActivity.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class UploadClickListener implements View.OnClickListener 
{
	private UploadActivity uActivity;
	
	UploadClickListener(UploadActivity activity){
		this.uActivity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		uActivity.closeActivity();
	}
}
