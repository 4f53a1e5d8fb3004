package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class Top20ResponseHandler extends TextHttpResponseHandler {

	private Top20VideoFragment fragment;

	Top20ResponseHandler(Top20VideoFragment f) {
		fragment = f;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Reports the current page. It is unchanged, because page only advances after a parsed
		// success.
		fragment.onLoadMoreFinished(fragment.page);
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Parse or adapter errors stop here, are logged and end the load-more state as a failure
		// does. They never reach the HTTP library.
		try {
			fragment.onVideosLoaded(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.onLoadMoreFinished(fragment.page);
		}
	}
}
