/*
 * Passes the raw text of a successful notification reply to NotifyFragment.onNotificationsLoaded
 * and prints any exception it throws; a failed request calls the fragment's onRetry instead.
 */
package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class NotifyResponseHandler extends TextHttpResponseHandler {
	private NotifyFragment fragment;

	NotifyResponseHandler(NotifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			NotifyFragment.onNotificationsLoaded(fragment, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		fragment.onRetry();
	}
}
