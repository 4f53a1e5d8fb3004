/*
 * Handles the answer from the video delete confirmation. On confirm it posts a VideoDeleteEvent
 * with the video's id on the default EventBus, and the event's subscribers do the deleting.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.event.VideoDeleteEvent;

import de.greenrobot.event.EventBus;

final class VideoDeleteDialogListener implements ConfirmDialogListener {
	
	private VideoDeleteClickListener clickListener;
	
	VideoDeleteDialogListener(VideoDeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onConfirmDialogResult(int id) {
		// 1 means the user confirmed
		if(id == 1){
			// Any result other than 1 does nothing.
			EventBus.getDefault().post(new VideoDeleteEvent(clickListener.video.videoId));
		}
	}

}
