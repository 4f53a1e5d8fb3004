/*
 * Deletes the songs selected in the delete-songs screen's adapter, hides the bottom bar, and
 * toasts a singular or plural message. With nothing selected, it only toasts a prompt asking the
 * user to choose songs.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class DeleteDeviceSongsClickListener implements View.OnClickListener {
	private DeleteSongDeviceActivity activity;

	DeleteDeviceSongsClickListener(DeleteSongDeviceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (activity.adapter.getSelectedCount() > 0) {
			activity.adapter.deleteSelectedSongs();
			activity.bottomBar.setVisibility(View.GONE);
			if (activity.adapter.getSelectedCount() == 1)
				AppUtils.showToast(activity,
						activity.getString(R.string.del_song));
			else
				AppUtils.showToast(activity,
						activity.getString(R.string.del_songs));
		} else {
			AppUtils.showToast(activity,
					activity.getString(R.string.banchonbaihatdexoa));
		}
	}
}
