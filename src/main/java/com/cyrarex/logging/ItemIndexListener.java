/*
 * Records the tapped list item's index in the activity's selectedIndex, which the level and tag
 * choice listeners read on confirm.
 */
package com.cyrarex.logging;

import android.content.DialogInterface;

final class ItemIndexListener implements DialogInterface.OnClickListener {
	private LogActivity client;

	ItemIndexListener(LogActivity client) {
		this.client = client;
	}

	public final void onClick(DialogInterface dialog, int which) {
		client.selectedIndex = which;
	}
}
