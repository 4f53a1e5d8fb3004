/*
 * HTTP response handler that does nothing on success or on failure, for requests whose reply the
 * caller ignores. The activity argument is not kept.
 */
package com.cyrarex.nhaccuatui;

import com.loopj.android.http.TextHttpResponseHandler;

final class EmptyResponseHandler extends TextHttpResponseHandler {
    EmptyResponseHandler(NCTActivity activity) {
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {

    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {

    }
}
