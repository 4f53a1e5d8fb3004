/*
 * Passes the folder request's result back to CloudSongFragment: a failure falls back to cached
 * data, and a success is parsed.
 */
package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class CloudSongResponseHandler extends TextHttpResponseHandler
{
	private CloudSongFragment fragment;

	CloudSongResponseHandler(CloudSongFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		this.fragment.loadOfflineData();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		// Responses that arrive after the fragment is detached are dropped, since processResult
		// needs the host activity.
		if (fragment.isAdded())
		{
			fragment.processResult(responseString);
		}
	}

}
