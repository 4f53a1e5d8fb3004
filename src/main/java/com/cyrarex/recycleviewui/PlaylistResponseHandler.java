/*
 * Routes the playlist page response for PlaylistFragment. On success it passes the raw body to
 * onPageLoaded. On failure it logs the body and shows the lost-connection state.
 */
package com.cyrarex.recycleviewui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class PlaylistResponseHandler extends TextHttpResponseHandler {
	
	private PlaylistFragment fragment;

	PlaylistResponseHandler(PlaylistFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.log("onFailure " + responseString);
		// onPageLoaded is not reached on failure, so isReloading stays set and the next successful
		// response still replaces the list.
		fragment.showLostConnection();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		fragment.onPageLoaded(responseString);
	}
}
