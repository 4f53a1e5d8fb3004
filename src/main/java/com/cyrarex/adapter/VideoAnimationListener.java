package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;

/**
 * Confirm listener of the cloud folder delete prompt. A positive result deletes the folder at the
 * adapter's selectedPosition on the server.
 */
final class VideoAnimationListener implements ConfirmDialogListener {
	private CloudPlaylistAdapter adapter;

	VideoAnimationListener(CloudPlaylistAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onConfirmDialogResult(int selected) {
		if (selected > 0) {
			CloudPlaylistAdapter.deleteSelectedFolder(adapter);
		}
	}
}
