/*
 * Finishes the downloading activity when the view is clicked; no queue or download state is
 * changed.
 */
package com.cyrarex.nhaccuatui;

import android.app.Activity;
import android.view.View;

final class FinishDownloadingClickListener implements View.OnClickListener {
	private DownloadingActivity activity;

	FinishDownloadingClickListener(DownloadingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		((Activity) activity).finish();
	}
}
