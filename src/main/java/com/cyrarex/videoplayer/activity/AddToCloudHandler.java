/*
 * Handles the HTTP reply to a request that adds the current video to the cloud list: a successful
 * body is parsed into StatusData and its msg is shown as a short toast, while failures show
 * nothing.
 */
package com.cyrarex.videoplayer.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;

final class AddToCloudHandler extends TextHttpResponseHandler {
    private BaseVideoPlayerActivity activity;

    AddToCloudHandler(BaseVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            StatusData statusModel = new Gson().fromJson(responseString, StatusData.class);
            // An empty body makes Gson return null, so reading msg throws and the catch below logs
            // it without showing a toast.
            Toast.makeText(this.activity, AppUtils.getStatusMessage(this.activity, statusModel.msg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
