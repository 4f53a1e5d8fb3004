/*
 * Stores the clicked item index in the activity's selectedIndex so a later confirm handler can
 * read the choice.
 */
package com.cyrarex.logging;

import android.content.DialogInterface;

final class SelectionIndexListener implements DialogInterface.OnClickListener {
	private LogActivity client;

	SelectionIndexListener(LogActivity client) {
		this.client = client;
	}

	public final void onClick(DialogInterface dialog, int which) {
		client.selectedIndex = which;
	}
}
