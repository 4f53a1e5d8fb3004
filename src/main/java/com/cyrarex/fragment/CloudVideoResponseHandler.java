/*
 * Passes the outcome of a video page request on to CloudVideoFragment.
 */
package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class CloudVideoResponseHandler extends TextHttpResponseHandler
{
	private CloudVideoFragment fragment;

	CloudVideoResponseHandler(CloudVideoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		// Reports the page that failed; page is unchanged, so a retry fetches it again.
		fragment.onLoadMoreFinished(fragment.page);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		// processResult checks isAdded itself before touching the view.
		fragment.processResult(responseString);
	}

}
