/*
 * Keeps the highlighted lyric line in step with playback. Each message finds the line whose start
 * time the player position has reached and marks it in the adapter. It then scrolls the list so
 * that line stays near the middle. While lyricMode is 1 it posts itself again 600 ms later, which
 * forms the polling chain.
 */
package com.cyrarex.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.cyrarex.service.PlayerService;

final class LyricScrollHandler extends Handler {

	private PlayerLyricFragment fragment;

	LyricScrollHandler(PlayerLyricFragment playerLyricFragment) {
		fragment = playerLyricFragment;
	}

	public final void handleMessage(Message msg) {
		try {
			if (fragment.lyrics != null && fragment.lyricMode != 0) {
				// Find the line whose time range contains the playback position
				int selectedPosition = -1;
				// The search expects lines in ascending ms order. A line matches when the position
				// lies between its time and the next line's time, and the last line matches any
				// later position. Example: with times 0, 5000 and 9000, position 6000 gives index
				// 1 and position 9500 gives index 2.
				for (int i = 0; i < fragment.lyrics.size(); i++) {
					if (i < fragment.lyrics.size() - 1) {
						// A position equal to a line's time belongs to that line.
						if ((PlayerService.getInstance().getCurrentPosition() >= fragment.lyrics
								.get(i).ms)
								&& (PlayerService
										.getInstance().getCurrentPosition() < fragment.lyrics
										.get(i + 1).ms)) {
							selectedPosition = i;
							break;
						}
					} else {

						if (PlayerService
								.getInstance().getCurrentPosition() >= fragment.lyrics
								.get(i).ms) {
							selectedPosition = fragment.lyrics
									.size() - 1;
							break;
						}
					}
				}

				// -1 means no match; then nothing is highlighted or
				// scrolled.
				if (selectedPosition != -1) {
					fragment.lyricAdapter
							.setCurrentPosition(selectedPosition);
					int firstVisibleItem = fragment.lyricListView
							.getFirstVisiblePosition();
					int lastVisibleItem = fragment.lyricListView
							.getLastVisiblePosition();
					int visibleItemCount = lastVisibleItem
							- firstVisibleItem;

					if (selectedPosition > firstVisibleItem
							+ visibleItemCount / 2) {
						if (selectedPosition > firstVisibleItem
								+ visibleItemCount - 2) {
							fragment.lyricListView
									.setSelection(selectedPosition);
						} else {
							if (Build.VERSION.SDK_INT >= 11) {
								// Scrolls so row first+2 sits 10 px from the top. The adapter's
								// time gap between this line and the previous one is used as the
								// scroll duration.
								fragment.lyricListView
										.smoothScrollToPositionFromTop(
												firstVisibleItem + 2,
												10,
												selectedPosition > 0 ? fragment.lyricAdapter
														.getLyricTime(selectedPosition)
														- fragment.lyricAdapter
																.getLyricTime(selectedPosition - 1)
														: 0);
							} else {
								fragment.lyricListView
										.smoothScrollToPosition(selectedPosition + 2);
							}
						}

					} else if (selectedPosition < firstVisibleItem) {
						// A line above the view is placed about half a screen below the top,
						// clamped to index 0.
						int position = selectedPosition - visibleItemCount
								/ 2;
						if (position < 0) {
							position = 0;
						}
						fragment.lyricListView.setSelection(position);
					}
				}

				if (fragment.lyricMode == 1) {
					// The next tick is only posted here. An exception above therefore ends the
					// chain until something sends message 0 again.
					fragment.scrollHandler.sendEmptyMessageDelayed(0, 600);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
