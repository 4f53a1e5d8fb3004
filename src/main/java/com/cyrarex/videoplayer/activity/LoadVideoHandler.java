/*
 * Handles the reply to the video info request sent by loadVideo. A failed request hides the
 * loading UI and calls onLoadFailed. A successful body is parsed as VideoData. A warning is posted
 * as a MessageEvent with code 1 on the EventBus. A positive code or an unparsable body is logged
 * and shows the unsupported-video toast. Any other result becomes the activity's current video.
 */
package com.cyrarex.videoplayer.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.event.MessageEvent;
import com.cyrarex.model.VideoData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class LoadVideoHandler extends TextHttpResponseHandler {
    private BaseVideoPlayerActivity activity;

    LoadVideoHandler(BaseVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        try {
            this.activity.hideLoading();
            this.activity.onLoadFailed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // An empty body returns without hiding the loading UI and without reporting a failure.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                Logger.log("onSuccess " + responseString);
                VideoData videoModel = new Gson().fromJson(responseString, VideoData.class);
                // A non-empty warning takes priority over the code check, and in that case the
                // loading UI is not hidden here.
                if (videoModel == null || TextUtils.isEmpty(videoModel.warning)) {
                    if (videoModel == null || videoModel.code > 0) {
                        AppUtils.sendLogRequest(this.activity.videoId, "PlayVideoLoadInfoFail", this.activity.videoId, "Online", "", responseString);
                        this.activity.hideLoading();
                        AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.rattiecvideokhonghotro));
                        return;
                    }
                    // A code of 0 or less counts as success, and the parsed video goes to
                    // setCurrentVideo.
                    this.activity.setCurrentVideo(videoModel.videoObject);
                    return;
                }
                EventBus.getDefault().post(new MessageEvent(1, videoModel.warning));
            } catch (Exception e) {
                // Parse errors and any other exception thrown above get the same logging, loading
                // hide and toast as a positive code.
                e.printStackTrace();
                AppUtils.sendLogRequest(this.activity.videoId, "PlayVideoLoadInfoFail", this.activity.videoId, "Online", "", responseString);
                this.activity.hideLoading();
                AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.rattiecvideokhonghotro));
            }
        }
    }
}
