/*
 * Forwards each scroll position change on the tab to the activity, which moves its header to the
 * new top.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.policy.ScrollPositionListener;

final class PlaylistDetailTabListener implements ScrollPositionListener {
	private PlaylistDetailActivity activity;

	PlaylistDetailTabListener(PlaylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTopChanged(int newTop) {
		activity.updateHeaderPosition(newTop);
	}
}
