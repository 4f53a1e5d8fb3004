/*
 * Adapts a text HTTP reply to the owning activity: a failure calls onRequestFailed, and a success
 * passes the raw body string to handleResponse while ignoring the status and headers.
 */
package com.cyrarex.policy;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class ActivityFailureResponseHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;
    
    ActivityFailureResponseHandler(final BaseFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
        this.activity.onRequestFailed();
    }
    
    @Override
    public final void onSuccess(final int n, final Header[] array, final String s) {
        this.activity.handleResponse(s);
    }
}
