/*
 * Confirm handler that applies the chosen tag filter, then closes or refreshes the LogActivity.
 */
package com.cyrarex.logging;

import android.content.DialogInterface;

final class TagChoiceListener implements DialogInterface.OnClickListener {
	private boolean finishActivity;
	private String[] tags;
	private LogActivity client;

	TagChoiceListener(LogActivity activity, String[] tags, boolean finishActivity) {
		client = activity;
		this.tags = tags;
		this.finishActivity = finishActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 clears the tag with null, so tags[0] is never passed. Any other index reads tags
		// directly and must be within its length.
		if (client.selectedIndex == 0) {
			LogStore.setTag((String) null);
		} else {
			LogStore.setTag(this.tags[client.selectedIndex]);
		}

		if (this.finishActivity) {
			this.client.finish();
		} else {
			client.refresh();
		}

	}
}
