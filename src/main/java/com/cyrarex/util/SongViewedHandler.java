/*
 * Handler passed with the song-viewed post from HistoryStorage; both callbacks are empty, so the
 * reply is ignored.
 */
package com.cyrarex.util;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class SongViewedHandler extends TextHttpResponseHandler {

	@Override
	public final void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, String arg2) {
	}
}
