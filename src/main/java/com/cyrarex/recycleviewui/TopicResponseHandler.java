/*
 * Relays topic list responses to TopicFragment: the success text goes to onPageLoaded, and any
 * request failure switches the fragment to its lost-connection view.
 */
package com.cyrarex.recycleviewui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class TopicResponseHandler extends TextHttpResponseHandler {

	private TopicFragment fragment;
	
	TopicResponseHandler(TopicFragment frg) {
		super();
		this.fragment = frg;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Logger.debug("onFailure");
		fragment.showLostConnection();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Exceptions thrown by onPageLoaded are not caught here.
        fragment.onPageLoaded(responseString);
	}

}
