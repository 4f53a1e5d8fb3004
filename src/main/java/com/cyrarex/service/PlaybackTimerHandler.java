/*
 * Counts playback seconds on the service by posting message 0 back to itself every second, and
 * sends one play log request, tagged Online or Offline, when the count reaches 61.
 */
package com.cyrarex.service;

import android.os.Handler;
import android.os.Message;

import com.cyrarex.util.AppUtils;

final class PlaybackTimerHandler extends Handler {

	private PlayerService service;
	
	PlaybackTimerHandler(PlayerService s) {
		this.service = s;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			int msgWhat = msg.what;
			// step 1: update timer every second;
			service.elapsedSeconds++;
			// step 2: update tracking after 60 seconds;
			if (service.elapsedSeconds > 60 && service.elapsedSeconds <= 61) {
				if (AppUtils.isNetworkAvailable(service)) {
					if (service.isOnline) {
						AppUtils.sendLogRequest("BackgroundPage", "PlaySong30s", service.currentSong.songId,
								"Online", "", "");
					} else {
						AppUtils.sendLogRequest("BackgroundPage", "PlaySong30s", service.currentSong.songId,
								"Offline", "", "");
					}
				}
			}
			// step 3: update timer next second;
			service.timerHandler.sendEmptyMessageDelayed(0, 1000);
		} catch (Exception e) {
			// An exception skips the repost, so the timer stops.
			e.printStackTrace();
		}
	};

}
