/*
 * Dialog button listener that finishes the LogActivity only when constructed with finishActivity
 * true; otherwise the click has no effect.
 */
package com.cyrarex.logging;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	private boolean finishActivity;
	private LogActivity client;

	ExitDialogListener(LogActivity client, boolean finishActivity) {
		this.client = client;
		this.finishActivity = finishActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (this.finishActivity) {
			this.client.finish();
		}

	}
}
