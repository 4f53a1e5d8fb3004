/*
 * Passes the song-URL reply and the stored list position to handleSongUrlResponse. The loading
 * indicator is hidden afterwards on success, on a thrown exception and on network failure alike.
 */
package com.cyrarex.policy;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class SongUrlResponseHandler extends TextHttpResponseHandler {
    /**
     * Index of the song the URL was requested for, handed back unchanged with the response.
     */
    private int position;
    private BaseFragmentActivity activity;

    SongUrlResponseHandler(BaseFragmentActivity a, int pos) {
        activity = a;
        position = pos;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        BaseFragmentActivity.showLoading(activity, false);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            // handle response here
            BaseFragmentActivity.handleSongUrlResponse(activity, responseString, position);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BaseFragmentActivity.showLoading(activity, false);
        }

    }
}
