package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the home page's text HTTP response. A failure shows the lost-connection state. A success
 * is handed to processResult only while the fragment is still added, and any exception thrown
 * while processing also falls back to the lost-connection state.
 */
final class HomeResponseHandler extends TextHttpResponseHandler {
	private HomeFragment fragment;

	HomeResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable throwable) {
		// Unlike success, this path runs whether or not the fragment is still added.
		fragment.showLostConnection();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response) {
		// The reply can arrive after the fragment is detached, when there is no activity or view
		// to update.
		if (fragment.isAdded()) {
			try {
				fragment.processResult(response);
			} catch (Exception e) {
				e.printStackTrace();
				fragment.showLostConnection();
			}
		}
	}

}
