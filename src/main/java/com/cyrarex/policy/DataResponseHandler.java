/*
 * Routes a data request's reply into the activity: success passes the raw body to
 * handleDataResponse, while failure only clears the activity's data-loading flag and discards the
 * body.
 */
package com.cyrarex.policy;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class DataResponseHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;

    DataResponseHandler(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        BaseFragmentActivity.setDataLoading(activity, false);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // handle response here
        BaseFragmentActivity.handleDataResponse(activity, responseString);
    }
}
