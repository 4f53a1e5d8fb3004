/*
 * Routes the topic detail response. On success it passes the body to
 * TopicDetailRecyclerView.onPageLoaded, and on failure it makes the fragment show its
 * lost-connection state.
 */
package com.cyrarex.recycleviewui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class TopicDetailResponseHandler extends TextHttpResponseHandler {

	private TopicDetailRecyclerView fragment;

	TopicDetailResponseHandler(TopicDetailRecyclerView view) {
		this.fragment = view;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		fragment.showLostConnection();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		fragment.onPageLoaded(responseString);
	}
}
