/*
 * Runs on the main thread after OfflineLoadTask has filled offlineVideos. It fills the adapter and
 * toggles the host activity's edit and no-data controls to match whether any videos exist. It
 * returns early when the fragment has no activity and casts the host to VideoOfflineActivity.
 */
package com.cyrarex.fragment;

import com.cyrarex.nhaccuatui.VideoOfflineActivity;

final class OfflineListUpdater implements Runnable {

	private OfflineVideoFragment fragment;

	OfflineListUpdater(OfflineVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.offlineVideos.size() > 0) {
			fragment.adapter.replaceItems(fragment.offlineVideos);
			((VideoOfflineActivity) fragment.getActivity()).setEditVisible(true);
			((VideoOfflineActivity) fragment.getActivity()).setNoDataVisible(false);
			fragment.showList();
		} else {
			((VideoOfflineActivity) fragment.getActivity()).setEditVisible(false);
			((VideoOfflineActivity) fragment.getActivity()).setNoDataVisible(true);
			fragment.hideAll();
		}
	}
}
