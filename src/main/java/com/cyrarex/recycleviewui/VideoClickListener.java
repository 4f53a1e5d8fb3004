/*
 * Opens a tapped video through AppUtils.playOfflineVideo, using the video captured when the row
 * was bound and the adapter's context.
 */
package com.cyrarex.recycleviewui;

import android.view.View;

import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

final class VideoClickListener implements View.OnClickListener {

	private VideoAdapter owner;
	private VideoObject video;
	
	VideoClickListener(VideoAdapter own, VideoObject rec) {
		this.owner = own;
		this.video = rec;
	}

	@Override
	public final void onClick(View v) {
        AppUtils.playOfflineVideo(owner.context, video);
	}

}
