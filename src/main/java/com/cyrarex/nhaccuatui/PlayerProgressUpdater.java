/*
 * Updates the player's time labels and seek bar from the player service, then reposts the
 * activity's progressRunnable on its handler one second later, so the updates repeat once a
 * second.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.util.TrackingUtils;

final class PlayerProgressUpdater implements Runnable {
	private PlayerActivity activity;

	PlayerProgressUpdater(
			PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// With no player service, every value falls back to 0.
			int currentPosition = activity.playerService != null ? activity.playerService.getCurrentPosition() : 0;
			int totalDuration = activity.playerService != null ? activity.playerService.getDuration() : 0;
			activity.timeCurrent.setText(TrackingUtils.formatDuration(activity, currentPosition / 1000));
			// The right label shows remaining time: at 65,000 ms of 200,000 it is given 135
			// seconds.
			activity.timeTotal.setText(TrackingUtils.formatDuration(activity, (totalDuration - currentPosition) / 1000));
			int percent = activity.playerService != null ? activity.playerService.getBufferPercent() : 0;
			// The buffer percent scales the duration: 50 percent of 200,000 ms gives 100,000.
			activity.timeSeekbar.setSecondaryProgress(totalDuration * percent
					/ 100);
			if (activity.canUpdateSeekBar) {
				activity.timeSeekbar.setMax(totalDuration);
				activity.timeSeekbar.setProgress(currentPosition);
			}
			// An exception before this line skips the repost, which ends the repeating updates.
			activity.handler.postDelayed(activity.progressRunnable, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
