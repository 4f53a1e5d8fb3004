/*
 * Delegates the click to the activity's static deleteSongs and prints any exception, so a failed
 * deletion does not escape the click handler.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class DeleteOfflineSongClickListener implements View.OnClickListener {
	private DeleteOfflineSongActivity activity;

	DeleteOfflineSongClickListener(DeleteOfflineSongActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		try {
			DeleteOfflineSongActivity.deleteSongs(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
