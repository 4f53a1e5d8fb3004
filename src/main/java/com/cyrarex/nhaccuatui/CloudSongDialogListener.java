/*
 * Starts a cloud song sync from a confirm dialog result; only result 1 starts it, and any other
 * value does nothing.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.dialog.ConfirmDialogListener;

final class CloudSongDialogListener implements ConfirmDialogListener 
{
	private CloudSongActivity activity;

	CloudSongDialogListener(CloudSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirmDialogResult(int result) {
		if (result == 1) {
			CloudSongActivity.startSync(activity);
		}
	}
}
