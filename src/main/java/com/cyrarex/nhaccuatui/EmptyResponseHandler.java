package com.cyrarex.nhaccuatui;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Ignores every reply, success or failure; the constructor ignores its argument.
 */
final class EmptyResponseHandler extends TextHttpResponseHandler {
    EmptyResponseHandler(NCTActivity activity) {
    }

    @Override
    public final void onSuccess(int statusCode, b.a.a.a.e_2[] headers, String responseString) {

    }

    @Override
    public final void onFailure(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {

    }
}
