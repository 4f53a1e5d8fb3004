/*
 * Flips the activity's allSelected flag on each click and applies it to every adapter row, 1 for
 * selected and 0 for cleared. The select-all checkbox image is swapped to match.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

final class SelectAllDeviceSongsClickListener implements View.OnClickListener {
	private DeleteSongDeviceActivity activity;

	SelectAllDeviceSongsClickListener(DeleteSongDeviceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.allSelected = !activity.allSelected;
		if (activity.allSelected) {
			activity.adapter.setAllSelection(1);
			activity.selectAllCheckbox
					.setImageResource(R.drawable.checkbox_selected);
		} else {
			activity.adapter.setAllSelection(0);
			activity.selectAllCheckbox
					.setImageResource(R.drawable.checkbox_unselected);
		}
	}
}
