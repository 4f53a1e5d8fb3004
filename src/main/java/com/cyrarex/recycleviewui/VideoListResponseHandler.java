package com.cyrarex.recycleviewui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * A failure shows the lost-connection view. Exceptions thrown while processing a response are
 * printed and also show the lost-connection view.
 */
final class VideoListResponseHandler extends TextHttpResponseHandler {

	private VideoListFragment fragment;
	
	VideoListResponseHandler(VideoListFragment frg) {
		super();
		this.fragment = frg;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		fragment.showLostConnection();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			fragment.onPageLoaded(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.showLostConnection();
		}
	}

}
