/*
 * Sends ad playback events to the tracking URLs stored on the activity's current video. Each
 * callback reads video.adv from the activity at the moment the event arrives, so the listener
 * follows whatever video is loaded at that time. Each callback logs the URL and then sends the
 * request.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.util.TrackingUtils;
import com.cyrarex.videoplayer.ima.AdTrackingCallback;

import com.cyrarex.logging.Logger;

final class AdTrackingListener implements AdTrackingCallback {
    private VideoPlayerActivity activity;

    AdTrackingListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onAdStart() {
        // When there is no video or it carries no adv record, the event is dropped without logging
        // or sending anything.
        if (activity.video != null && activity.video.adv != null) {
            Logger.log("pushStart_url=" + activity.video.adv.urlTrackingNCT);
            // Start is the only event sent to two addresses, urlTrackingNCT and
            // urlTrackingPartner; the other events each send one GET.
            TrackingUtils.sendTracking(activity.video.adv.urlTrackingNCT, activity.video.adv.urlTrackingPartner);
        }
    }

    @Override public void onAdSkip() {
        if (activity.video != null && activity.video.adv != null) {
            Logger.log("pushSkipped_url=" + activity.video.adv.urlTrackingSkip);
            TrackingUtils.sendGetRequest(activity.video.adv.urlTrackingSkip);
        }
    }

    @Override public void onAdComplete() {
        if (activity.video != null && activity.video.adv != null) {
            Logger.log("pushCompleted_url=" + activity.video.adv.urlTrackingComplete);
            TrackingUtils.sendGetRequest(activity.video.adv.urlTrackingComplete);
        }
    }

    @Override public void onAdMidpoint() {
        if (activity.video != null && activity.video.adv != null) {
            Logger.log("pushMidpoint_url=" + activity.video.adv.urlTrackingMidpoint);
            TrackingUtils.sendGetRequest(activity.video.adv.urlTrackingMidpoint);
        }
    }

    @Override public void onAdError() {
        if (activity.video != null && activity.video.adv != null) {
            Logger.log("pushError_url=" + activity.video.adv.urlTrackingError);
            TrackingUtils.sendGetRequest(activity.video.adv.urlTrackingError);
        }
    }
}
