/*
 * Asks for confirmation before a video is deleted. A tap opens a ConfirmDialog2 with the
 * delete_video message, and VideoDeleteDialogListener handles the answer. video is package-private
 * so that listener can read its id.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.model.VideoObject;

import vn.cyrarex.nhaccuatui.R;

final class VideoDeleteClickListener implements View.OnClickListener {
	
	private VideoDetailAdapter adapter;
	final VideoObject video;
	
	VideoDeleteClickListener(VideoDetailAdapter adapter, VideoObject video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		final ConfirmDialog2 dialog = new ConfirmDialog2(adapter.context, adapter.context.getString(R.string.delete_video));
		dialog.setListener(new VideoDeleteDialogListener(VideoDeleteClickListener.this));
		dialog.show();
	}

}
