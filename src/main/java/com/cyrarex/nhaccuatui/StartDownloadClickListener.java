/*
 * Restarts the queue through the adapter, enables only the stop button, and saves PREF_DOWNLOAD as
 * true so the started state is stored.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class StartDownloadClickListener implements View.OnClickListener {
	private DownloadingActivity activity;

	StartDownloadClickListener(DownloadingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.adapter.startDownloading();
		activity.startButton.setEnabled(false);
		activity.stopButton.setEnabled(true);

		// store current download status
		AppUtils.putBooleanPref("PREF_DOWNLOAD", true, activity);
	}
}
