/*
 * Finishes the offline-song deletion screen when clicked; nothing else happens.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class FinishOfflineSongClickListener implements View.OnClickListener {
	private DeleteOfflineSongActivity activity;

	FinishOfflineSongClickListener(DeleteOfflineSongActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
