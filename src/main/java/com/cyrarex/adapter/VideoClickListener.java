/*
 * Posts a PlayVideoEvent for the video captured at bind time to the default EventBus; whichever
 * subscriber is registered handles playback.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.event.PlayVideoEvent;
import com.cyrarex.model.VideoObject;

import de.greenrobot.event.EventBus;

final class VideoClickListener implements View.OnClickListener {
    private VideoObject video;

    VideoClickListener(VideoListAdapter adapter, VideoObject video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new PlayVideoEvent(video));
    }
}
