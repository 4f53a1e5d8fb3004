/*
 * Fetches and decrypts a timed lyric off the main thread, then shows it in PlayerLyricFragment.
 * params[0] is the URL and params[1] the decryption key. A non-empty result is shown as timed and
 * cached under the song's MD5 plus .lrc. Otherwise the plain fallback or the no-lyric text is
 * shown.
 */
package com.cyrarex.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import com.cyrarex.logging.Logger;

final class TimedLyricTask extends AsyncTask {
	private String fallbackLyric;
	private String songId;
	private PlayerLyricFragment lyricFragment;

	public TimedLyricTask(PlayerLyricFragment fragment, String songId,
			String fallbackLyric) {
		lyricFragment = fragment;
		this.songId = songId;
		this.fallbackLyric = fallbackLyric;
		Logger.log("LoadTimedLyricTask");
	}

	/**
	 * Lines are joined with no separator before hex decryption. Any exception returns the empty
	 * string, which onPostExecute treats as no timed lyric.
	 */
	private static String fetchTimedLyric(String... params) {
		String lyricResult = "";
		BufferedReader in = null;
		try {
			Logger.log("doInBackground");
			URL aURL = new URL(params[0]);
			in = new BufferedReader(new InputStreamReader(
					aURL.openStream()));
			String inputLine;
			StringBuilder sb = new StringBuilder();
			while ((inputLine = in.readLine()) != null)
				sb.append(inputLine);
			in.close();
			lyricResult = AppUtils.decryptHexString(sb.toString(), params[1]);
			return AppUtils.stripLyricTimestamps(lyricResult);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return lyricResult;

	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchTimedLyric((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the main thread, so the fragment's views can be changed here. The fallback lyric
		// is shown without being cached.
		String finalResult = (String) result;
		try {
			Logger.log("onPostExecute");
			if (!TextUtils.isEmpty(finalResult)) {
				lyricFragment.showLyricContent(true, finalResult);
				AppUtils.writeToFile(finalResult,
						TrackingUtils.md5(songId) + ".lrc");
			} else if (!TextUtils.isEmpty(fallbackLyric)) {
				// Normal lyric
				lyricFragment.showLyricContent(false, fallbackLyric);
			} else {
				lyricFragment.showNoLyric();
			}
		} catch (Exception e) {
			e.printStackTrace();
			lyricFragment.showNoLyric();
		}
	}
}
