/*
 * Click handler for topic radio buttons. It checks the clicked button in its parent RadioGroup,
 * then stores that button's view id, as text, as FeedbackActivity's topicId.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.widget.RadioGroup;

final class TopicClickListener implements View.OnClickListener
{
	private TopicsResponseHandler responseHandler;
	
	TopicClickListener(TopicsResponseHandler responseHandler) 
	{
		this.responseHandler= responseHandler;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// The parent is cast without a check, so the button must sit directly inside a RadioGroup.
		RadioGroup radioGroup= (RadioGroup)v.getParent();
		radioGroup.check(v.getId());
		
		responseHandler.activity.topicId= String.valueOf(v.getId());
	}
}
