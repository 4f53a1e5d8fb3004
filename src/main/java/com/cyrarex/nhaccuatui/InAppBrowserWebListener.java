/*
 * Web callbacks for InAppBrowserActivity. Each progress update copies the WebView's current title
 * into the activity's pageTitle. When a page finishes loading, that stored title is written to the
 * activity's title view if the view exists. Page starts are only logged.
 */
package com.cyrarex.nhaccuatui;

import android.webkit.WebView;

import com.cyrarex.customview.webview.LxWebListener;

import com.cyrarex.logging.Logger;

final class InAppBrowserWebListener implements LxWebListener 
{
	private InAppBrowserActivity activity;
	
	InAppBrowserWebListener(InAppBrowserActivity activity)
	{
		this.activity= activity;
	}
	
	@Override
	public final void hideProgress() 
	{
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		Logger.log("onProgressChanged");
		activity.pageTitle= view.getTitle();
	}	
    
	@Override
	public final void onPageStarted(String url) 
	{
		Logger.log("onStartLoading "+ url);
	}

	@Override
	public final void onPageFinished(String url) 
	{
		Logger.log("onFinishLoaded "+ url);
		if(activity.titleView!= null)
		{
			activity.titleView.setText(activity.pageTitle);
		}
	}
}
