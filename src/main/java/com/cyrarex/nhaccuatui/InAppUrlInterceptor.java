/*
 * Lets the in-app browser take over one specific URI itself; every other URI is left to the
 * WebView.
 */
package com.cyrarex.nhaccuatui;

import android.net.Uri;

import com.cyrarex.customview.webview.UrlListener;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

final class InAppUrlInterceptor implements UrlListener
{
	private InAppBrowserActivity activity;
	
	InAppUrlInterceptor(InAppBrowserActivity activity)
	{
		this.activity= activity;
	}
	
	@Override
	public final boolean shouldOverrideUrl(Uri url)
	{
		boolean result= false;
		Logger.log("validate "+ url);
		if(url!= null)
		{
			// Only this exact URI, compared ignoring case, is intercepted. It calls
			// AppUtils.openPowerUser, returns true and finishes the activity. Every other URI, and
			// null, returns false.
			if("nct://nhaccuatui/payment?type=openvip".equalsIgnoreCase(url.toString()))
			{
				AppUtils.openPowerUser(activity);
				result= true;
	            activity.finish();
			}
		}
        return result;
	}

	@Override
	public final void onUrlVisited(Uri url) 
	{
	}
}
