/*
 * Fills FeedbackActivity's topic RadioGroup from an HTTP reply. The JSON body is parsed into
 * SubjectData. On code 0, one RadioButton per topic is added, with the topic id as its view id and
 * the subject as its label. The first button starts checked, and the first topic's id becomes
 * topicId. Later clicks go to TopicClickListener. An exception is printed and stops the filling
 * part-way, and a failed request does nothing.
 */
package com.cyrarex.nhaccuatui;

import android.widget.RadioButton;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SubjectData;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class TopicsResponseHandler extends TextHttpResponseHandler
{
	
	final FeedbackActivity activity;
	
	TopicsResponseHandler(FeedbackActivity activity) 
	{
		this.activity= activity;
	}
	
	@Override
	public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			String responseString, Throwable throwable) 
	{
		
	}
	
	@Override
	public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			String responseString) 
	{
		Logger.log(responseString);
		try
		{
			Gson gSon= new Gson();
			SubjectData topics= gSon.fromJson(responseString, SubjectData.class);
			
			if(topics!= null && topics.code== 0)
			{
				for(int i=0; i< topics.data.size(); i++)
				{
					RadioButton radioButton= new RadioButton(activity);
					radioButton.setButtonDrawable(R.drawable.tick_circle_selector);
					// Using the topic id as the view id lets TopicClickListener read the id back
					// with getId.
					radioButton.setId(topics.data.get(i).id);
					radioButton.setText(topics.data.get(i).subject);
					radioButton.setPadding(0, 10, 0, 10);
					radioButton.setChecked((i==0) ? true : false);
					activity.topicId= String.valueOf(topics.data.get(0).id);
					radioButton.setOnClickListener(new TopicClickListener(this));
					
					activity.topicGroup.addView(radioButton);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
