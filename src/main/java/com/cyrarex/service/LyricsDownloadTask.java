/*
 * Downloads a song's lyrics off the main thread and saves them to a file named from an MD5 of the
 * song title. doInBackground reads the URL given as the first argument and passes the text and the
 * second argument to AppUtils for decoding and timestamp removal. onPostExecute writes the result,
 * falling back to the lyricsText given at construction.
 */
package com.cyrarex.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

final class LyricsDownloadTask extends AsyncTask {

    private String songTitle;
    private String lyricsText;

    public LyricsDownloadTask(String songTitle, String lyricsText) {
        this.songTitle = songTitle;
        this.lyricsText = lyricsText;
    }

    private static String fetchLyrics(String... params) {
        String result = "";
        try {
            URL url = new URL(params[0]);
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            StringBuilder sb = new StringBuilder();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks in the reply are dropped.
                    sb.append(line);
                }
            } finally {
                reader.close();
            }
            String rawLyrics = sb.toString();
            String hexString = params[1];
            String decrypted = AppUtils.decryptHexString(rawLyrics, hexString);
            result = AppUtils.stripLyricTimestamps(decrypted);
        } catch (Exception e) {
        }
        // Any failure while reading or decoding returns the empty string, which makes
        // onPostExecute use the fallback text.
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] strings) {
        return fetchLyrics((String[]) strings);
    }

    @Override
    protected final void onPostExecute(Object o) {
        final String lyrics = (String) o;
        try {
            if (!TextUtils.isEmpty(lyrics)) {
                // Downloaded lyrics go to the hash plus .lrc; the fallback text is written under
                // the bare hash with no extension.
                String fileName = TrackingUtils.md5(songTitle) + ".lrc";
                AppUtils.writeToFile(lyrics, fileName);
            } else if (!TextUtils.isEmpty(lyricsText)) {
                String fileName = TrackingUtils.md5(songTitle);
                AppUtils.writeToFile(lyricsText, fileName);
            }
        } catch (Exception e) {
        }
    }
}
