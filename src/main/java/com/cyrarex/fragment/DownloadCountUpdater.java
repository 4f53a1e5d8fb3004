/*
 * Polls the offline cache for pending downloads and updates the fragment's downloading label and
 * divider. While songs are pending, it shows the count and reposts the fragment's refreshTask
 * after three seconds. Once none remain, or the query throws, it resets the label, hides the
 * divider and clears every pending callback and message on the fragment's handler.
 */
package com.cyrarex.fragment;

import android.text.format.DateUtils;
import android.widget.TextView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

final class DownloadCountUpdater implements Runnable {
	private MyMusicFragment fragment;

	DownloadCountUpdater(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A detached fragment skips everything, so no view is touched and nothing is reposted.
		if (fragment.isAdded())
			try {
				Logger.log("mCheckDownloading");
				int count = OfflineCache.getInstance(fragment.getActivity()).countPendingSongs();
				if (count > 0) {
					fragment.typeDownloadingText.setText(fragment.getString(R.string.count_download, String.valueOf(count)));
					fragment.offlinePlaylistDivider.setVisibility(TextView.VISIBLE);
					fragment.handler.postDelayed(fragment.refreshTask, DateUtils.SECOND_IN_MILLIS * 3);
				} else {
					fragment.typeDownloadingText.setText(fragment.getString(R.string.taive));
					fragment.offlinePlaylistDivider.setVisibility(TextView.GONE);
					fragment.handler.removeCallbacksAndMessages(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				fragment.typeDownloadingText.setText(fragment.getString(R.string.taive));
				fragment.offlinePlaylistDivider.setVisibility(TextView.GONE);
				fragment.handler.removeCallbacksAndMessages(null);
			}
	}
}
