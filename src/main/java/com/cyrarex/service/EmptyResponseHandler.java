/*
 * Response handler that does nothing with either outcome, for requests whose reply is not needed;
 * the AlarmReceiver argument is not kept.
 */
package com.cyrarex.service;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class EmptyResponseHandler extends TextHttpResponseHandler {

	EmptyResponseHandler(AlarmReceiver alarmReceiver) {
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
	}

}
