/*
 * Routes a playlist page request's HTTP result back to its fragment: a success body goes to
 * onPlaylistsLoaded for parsing, and any failure falls straight back to the offline cached
 * playlists.
 */
package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class CloudPlaylistResponseHandler extends TextHttpResponseHandler {
	
	private CloudPlaylistFragment fragment;

	CloudPlaylistResponseHandler(CloudPlaylistFragment f) {
		fragment = f;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		fragment.loadOfflinePlaylists();
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		fragment.onPlaylistsLoaded(responseString);
	}
}
