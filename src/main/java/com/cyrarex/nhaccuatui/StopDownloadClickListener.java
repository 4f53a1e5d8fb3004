/*
 * Stops the queue through the adapter, enables only the start button and stores PREF_DOWNLOAD as
 * false. An exception at any step skips the remaining steps and is only printed.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class StopDownloadClickListener implements View.OnClickListener {
	private DownloadingActivity activity;

	StopDownloadClickListener(DownloadingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.adapter.stopDownloading();
			activity.startButton.setEnabled(true);
			activity.stopButton.setEnabled(false);

			// store current download status
			AppUtils.putBooleanPref("PREF_DOWNLOAD", false, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
