/*
 * Routes the lyric lookup reply for one song to PlayerLyricFragment. The JSON body is parsed with
 * Gson. A timed lyric goes to TimedLyricTask, with the plain lyric kept as its fallback. A plain
 * lyric alone is shown and cached, and an empty or missing lyric ends in the no-lyric text.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.LyricObject;
import com.cyrarex.model.LyrisListObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class LyricResponseHandler extends TextHttpResponseHandler {
	private PlayerLyricFragment fragment;
	private String songId;

	LyricResponseHandler(PlayerLyricFragment fragment, String songId) {
		this.fragment = fragment;
		this.songId = songId;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// Any network failure shows the no-lyric text, and that view keeps the update button
		// visible for a retry.
		fragment.showNoLyric();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			Logger.log("loadLyricSong " + responseString);
			Gson gson = new Gson();
			LyrisListObject response = gson.fromJson(responseString,
					LyrisListObject.class);

			if (response != null && response.lyrisObject != null) {
				LyricObject lyricObject = response.lyrisObject;
				Logger.log("checkLyric " + lyricObject.TimedLyric);
				try {
					if (!TextUtils.isEmpty(lyricObject.TimedLyric)) {
						// TimedLyric is passed as the URL to fetch and KeyDecryptLyric as its key.
						// The plain lyric is only shown if that fetch yields nothing.
						new TimedLyricTask(fragment, songId, lyricObject.Lyric)
								.execute(new String[] { lyricObject.TimedLyric,
										lyricObject.KeyDecryptLyric });
					} else {
						String lyricContent = lyricObject.Lyric;
						if (!TextUtils.isEmpty(lyricContent)) {
							fragment.showLyricContent(false, lyricContent);
							// Saved under the bare MD5 of the song id with no .lrc suffix, so
							// reloadLyrics later reads it back as plain text.
							AppUtils.writeToFile(lyricContent,
									TrackingUtils.md5(songId));
						} else {
							fragment.showNoLyric();
						}
					}

				} catch (Exception e) {
					// Errors here are only printed and leave the view as it was. Only errors
					// outside this block, such as a parse failure, reach the outer catch that
					// shows no lyric.
					e.printStackTrace();
				}

			} else {
				fragment.showNoLyric();
			}

		} catch (Exception e) {
			e.printStackTrace();
			fragment.showNoLyric();
		}

	}
}
