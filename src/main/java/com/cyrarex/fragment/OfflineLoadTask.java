/*
 * Reads the downloaded videos on a worker thread and stores them on the fragment. It then posts
 * the list update to the fragment's handler.
 */
package com.cyrarex.fragment;

import com.cyrarex.database.OfflineCache;

final class OfflineLoadTask implements Runnable {

	private OfflineVideoFragment fragment;

	OfflineLoadTask(OfflineVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.offlineVideos = OfflineCache.getInstance(
				fragment.getActivity()).getDownloadedVideos();
		fragment.handler.post(fragment.updateRunnable);
	}
}
