package com.cyrarex.nhaccuatui;

import com.cyrarex.dialog.ConfirmCallback;

/**
 * Confirming the mobile data warning goes on with the sync.
 */
final class CloudSongMobileDataListener implements ConfirmCallback {
	private CloudSongActivity activity;

	CloudSongMobileDataListener(CloudSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirmed(int result) {
		CloudSongActivity.startSync(activity);
	}
}
