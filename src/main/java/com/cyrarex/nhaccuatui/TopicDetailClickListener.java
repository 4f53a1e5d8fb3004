/*
 * Closes the topic detail screen on any click through the activity's closeActivity method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class TopicDetailClickListener implements View.OnClickListener 
{
	private TopicDetailActivity sActivity;
	
	TopicDetailClickListener(TopicDetailActivity activity){
		this.sActivity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		sActivity.closeActivity();
	}
}
