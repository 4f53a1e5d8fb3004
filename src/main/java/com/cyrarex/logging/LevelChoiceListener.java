/*
 * Confirm handler that applies the chosen log level, then either closes or refreshes the
 * LogActivity.
 */
package com.cyrarex.logging;

import android.content.DialogInterface;

final class LevelChoiceListener implements DialogInterface.OnClickListener {
	private boolean finishActivity;
	private int[] levels;
	private LogActivity client;

	LevelChoiceListener(LogActivity client, int[] levels, boolean finishActivity) {
		this.client = client;
		this.levels = levels;
		this.finishActivity = finishActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// selectedIndex comes from an earlier item tap. An index outside levels throws
		// ArrayIndexOutOfBoundsException before finish or refresh can run.
		LogStore.setLevel(this.levels[this.client.selectedIndex]);
		if (finishActivity) {
			client.finish();
		} else {
			client.refresh();
		}

	}
}
