/*
 * Toggles select-all on the offline song delete screen: each click flips the activity's
 * isAllChecked flag, selects or clears every row, and swaps the checkbox icon to match.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

final class DeleteOfflineClickListener implements View.OnClickListener 
{
	private DeleteOfflineSongActivity activity;


	DeleteOfflineClickListener(DeleteOfflineSongActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With no list yet the flag is left alone, so it stays in step with the icon.
		if (activity.songList != null) {
			activity.isAllChecked = !activity.isAllChecked;
			if (activity.isAllChecked) {
				activity.songList.selectAll(1);
				activity.checkAllImage.setImageResource(R.drawable.checkbox_selected);
			} else {
				activity.songList.selectAll(0);
				activity.checkAllImage.setImageResource(R.drawable.checkbox_unselected);
			}
		}
	}
}
