/*
 * Background task that deletes the file at a video's streamURL off the main thread, ignoring any
 * exception and returning null.
 */
package com.cyrarex.util;

import android.os.AsyncTask;

import com.cyrarex.model.VideoObject;

final class DeleteVideoTask extends AsyncTask<Object, Object, Void> {

	private VideoObject video;
	
	DeleteVideoTask(VideoObject video) {
		this.video = video;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		try {
			AppUtils.deleteFile(video.streamURL);
		} catch (Exception e) {
		}
		return null;
	}
}
