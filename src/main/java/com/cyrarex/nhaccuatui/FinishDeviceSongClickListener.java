/*
 * Closes the delete-device-songs screen when clicked and does nothing else.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class FinishDeviceSongClickListener implements View.OnClickListener {
	private DeleteSongDeviceActivity activity;

	FinishDeviceSongClickListener(DeleteSongDeviceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
