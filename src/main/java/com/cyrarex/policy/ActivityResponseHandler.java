/*
 * Shows a successful text HTTP response's non-empty body through the activity's status message and
 * ignores failed requests.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class ActivityResponseHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;
    ActivityResponseHandler(BaseFragmentActivity act){
        activity = act;
    }
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // An exception thrown while showing the message is printed and swallowed, so it never
        // escapes the HTTP callback.
        try{
            if(!TextUtils.isEmpty(responseString)){
                activity.showStatusMessage(responseString);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
