/*
 * Handles the HTTP reply to a feedback submission for FeedbackActivity. The body is logged and
 * then parsed as JSON into StatusData. A code of 0 shows the success toast and finishes the
 * activity. Any other code, a null result or a parse exception shows the failure toast instead. A
 * failed request produces no toast and no other action.
 */
package com.cyrarex.nhaccuatui;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class FeedbackResponseHandler extends TextHttpResponseHandler
{
	private FeedbackActivity activity;
	
	FeedbackResponseHandler(FeedbackActivity activity) 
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
			StatusData status= gSon.fromJson(responseString, StatusData.class);
			
			// Gson returns null for an empty body, so the null check sends that case to the
			// failure toast.
			if(status!= null && status.code== 0)
			{
				AppUtils.showToast(activity, activity.getString(R.string.feedback_success));
				activity.finish();
			}
			else
			{
				AppUtils.showToast(activity, activity.getString(R.string.feedback_fail));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppUtils.showToast(activity, activity.getString(R.string.feedback_fail));
		}
	}
}
