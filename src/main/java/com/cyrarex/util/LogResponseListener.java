/*
 * Text HTTP response handler whose success and failure callbacks are both empty, so a request sent
 * with it ignores the reply.
 */
package com.cyrarex.util;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class LogResponseListener extends TextHttpResponseHandler {

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
	}
}
