/*
 * Closes the singer detail screen on any click through the activity's closeActivity method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class SingerDetailClickListener implements View.OnClickListener 
{
	private SingerDetailActivity sActivity;
	
	SingerDetailClickListener(SingerDetailActivity activity){
		this.sActivity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		sActivity.closeActivity();
	}
}
