/*
 * Opens VideoPlayerActivity for one offline video when its row is tapped. The extras carry the
 * video id under "VIDEO_ID" and the flag "IS_PLAY_VIDEO_OFFLINE" set to true. The context is read
 * from the adapter at click time.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.model.VideoObject;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;

final class OfflineVideoPlayListener implements View.OnClickListener {
	
	private OfflineVideoAdapter adapter;
	
	private VideoObject video;
	
	OfflineVideoPlayListener(OfflineVideoAdapter adapter, VideoObject video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("VIDEO_ID", video.videoId);
		intent.putExtra("IS_PLAY_VIDEO_OFFLINE", true);
		context.startActivity(intent);
	}

}
