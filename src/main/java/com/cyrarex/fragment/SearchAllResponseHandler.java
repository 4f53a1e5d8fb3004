/*
 * Forwards the outcome of a search request to SearchAllFragment: processResult gets the raw body
 * on success, and onLoadFailed runs on failure. Both are skipped once the fragment is detached.
 */
package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class SearchAllResponseHandler extends TextHttpResponseHandler {

	private SearchAllFragment fragment;

	SearchAllResponseHandler(SearchAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int code, Header[] header, String response,
			Throwable err) {
		if (fragment.isAdded()) {
			fragment.onLoadFailed();
		}
	}

	@Override
	public final void onSuccess(int code, Header[] header, String response) {
		if (fragment.isAdded()) {
			fragment.processResult(response);
		}
	}
}
