/*
 * Plays one video when its row in VideoDetailAdapter is tapped, by passing the adapter's context
 * and the bound video to AppUtils.playOfflineVideo.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

final class VideoRowClickListener implements View.OnClickListener {
	
	private VideoDetailAdapter adapter;
	
	private VideoObject video;

	VideoRowClickListener(VideoDetailAdapter adapter, VideoObject video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.playOfflineVideo(adapter.context, video);
	}

}
