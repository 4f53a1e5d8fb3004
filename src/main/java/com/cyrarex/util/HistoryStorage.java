package com.cyrarex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;

import java.io.File;
import java.util.ArrayList;

import com.cyrarex.logging.Logger;

/**
 * Keeps recent songs, videos and playlists in the HISTORY_NEW preferences file as Gson JSON items
 * joined by ';', under the keys SONG, VIDEO and PLAYLIST.
 */
public final class HistoryStorage {

	/**
	 * Once a list holds this many items, a new item pushes out the oldest, at index 0.
	 */
	private static int				maxItems		= 20;

	public static String getSongHistoryJson(Context context) {
		String songHist = getSongHistoryRaw(context);
		if (TextUtils.isEmpty(songHist)) {
			// An empty history still yields a valid object with an empty data array.
			return "{loadmore:\"false\", code:\"0\", data:[]}";
		}

		// Wraps the stored items in a response-shaped object; the ';' separators between items
		// become ',' so the joined items read as array elements.
		songHist = "{loadmore:\"false\", code:\"0\", data:[" + TextUtils.join(",", splitHistory(songHist)) + "]}";
		return songHist;
	}

	/**
	 * Moves or inserts jsonItem and returns the list joined by ';'. New and repeated items go to
	 * the end, so the list runs from oldest to newest.
	 */
	private static String updateHistoryList(ArrayList<String> recent, String jsonItem, String id) {

		if (recent != null) {
			if (recent.size() < maxItems) {

				boolean matched = false;
				int matchIndex = -1;
				for (int i = 0; i < recent.size(); i++) {
					// A match is the first stored item whose JSON text holds id as a quoted value.
					if (recent.get(i).contains("\"" + id + "\"")) {
						matched = true;
						matchIndex = i;
						break;
					}
				}

				// If the item is already in the list, remove it and add it again at the end of the list.
				if (matched) {
					recent.remove(matchIndex);
					recent.add(jsonItem);
				} else {
					// If it is a new item and the list is not full, add this to the end of the list.
					recent.add(jsonItem);
				}
			} else {
				// If the list is full, the item is added to the end of the list.
				boolean matched = false;
				int matchIndex = -1;
				for (int i = 0; i < recent.size(); i++) {
					if (recent.get(i).contains("\"" + id + "\"")) {
						matched = true;
						matchIndex = i;
						break;
					}
				}

				if (matched) {
					// If the item is already in this list, then remove it. (Later, it will be added again to the end of the list.)
					recent.remove(matchIndex);
					recent.add(jsonItem);
				} else {
					// If it is a new item and the list is full, remove the oldest item and add this one to the end of the list.
					recent.remove(0);
					recent.add(jsonItem);
				}
			}
		}

		// Write the arrayList to a string.
		String strRecentItems = "";
		int count = 0;
		// No trailing separator, e.g. [a, b] becomes "a;b" and an empty list becomes "".
		for (count = 0; count < recent.size(); count++) {
			if (count < recent.size() - 1) {
				strRecentItems += recent.get(count) + ";";
			} else {
				strRecentItems += recent.get(count);
			}
		}
		return strRecentItems;
	}

	/**
	 * Keeps only non-empty entries; splitting a stored "" gives [""], which becomes an empty list
	 * here.
	 */
	private static ArrayList<String> splitNonEmpty(String[] arr) {
		ArrayList<String> result = new ArrayList<String>();
		if (arr != null && arr.length > 0) {
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i])) {
					result.add(arr[i]);
				}
			}
		}
		return result;
	}

	/**
	 * Splits stored items on ';' separators that lie outside JSON string values.
	 */
	private static String[] splitHistory(String raw) {
		ArrayList<String> parts = new ArrayList<String>();
		boolean inString = false;
		int start = 0;
		for (int i = 0; i < raw.length(); i++) {
			char c = raw.charAt(i);
			if (c == '\\' && inString) {
				i++;
			} else if (c == '"') {
				inString = !inString;
			} else if (c == ';' && !inString) {
				parts.add(raw.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(raw.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * Reports the view when the id is non-empty, then updates the local list. Any exception is
	 * printed, and if it happens before commit, the history is not written.
	 */
	public static void savePlaylistHistory(Context context, PlaylistObject playlist) {
		try {
			Logger.log("saveHistoryPlaylist");
			String playlistId = playlist.playlistId;
			if (!TextUtils.isEmpty(playlistId)) {
				DataLoader.postPlaylistViewed(playlistId, new PlaylistViewedHandler());
			}

			Gson gson = new Gson();
			String playlistJson = gson.toJson(playlist);

			String rawHistory = getPlaylistHistoryRaw(context);
			String[] listPlaylist = splitHistory(rawHistory);
			ArrayList<String> recent = splitNonEmpty(listPlaylist);

			String result = updateHistoryList(recent, playlistJson, playlist.playlistId);

			// Set the final string to the shared preferences file.
			SharedPreferences.Editor editor = context.getSharedPreferences("HISTORY_NEW", 0).edit();
			editor.putString("PLAYLIST", result);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the video and playlist variants, this does not report the view to the server;
	 * recordSongView does that.
	 */
	public static void saveSongHistory(Context context, SongObject song) {
		try {
			Gson gson = new Gson();
			String songJson = gson.toJson(song);

			String rawHistory = getSongHistoryRaw(context);
			String[] listSong = splitHistory(rawHistory);
			ArrayList<String> recent = splitNonEmpty(listSong);

			String result = updateHistoryList(recent, songJson, song.songId);

			// Set the final string to the shared preferences file.
			SharedPreferences.Editor editor = context.getSharedPreferences("HISTORY_NEW", 0).edit();
			editor.putString("SONG", result);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveVideoHistory(Context context, VideoObject video) {
		try {
			String videoId = video.videoId;
			if (!TextUtils.isEmpty(videoId)) {
				DataLoader.postVideoViewed(videoId, new VideoViewedHandler());
			}
			Gson gson = new Gson();
			String videoJson = gson.toJson(video);

			String rawHistory = getVideoHistoryRaw(context);
			String[] listVideo = splitHistory(rawHistory);
			ArrayList<String> recent = splitNonEmpty(listVideo);

			String result = updateHistoryList(recent, videoJson, video.videoId);

			// Set the final string to the shared preferences file.
			SharedPreferences.Editor editor = context.getSharedPreferences("HISTORY_NEW", 0).edit();
			editor.putString("VIDEO", result);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void recordSongView(String songId) {
		if (!TextUtils.isEmpty(songId)) {
			DataLoader.postSongViewed(songId, new SongViewedHandler());
		}
	}

	/**
	 * An empty string is what the getters treat as no history.
	 */
	public static void clearSongHistory(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("HISTORY_NEW", 0).edit();
		editor.putString("SONG", "");
		editor.commit();

	}

	public static void clearVideoHistory(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("HISTORY_NEW", 0).edit();
		editor.putString("VIDEO", "");
		editor.commit();
	}

	public static void clearPlaylistHistory(Context context) {
		Logger.log("clearHistoryPlaylist");
		SharedPreferences.Editor editor = context.getSharedPreferences("HISTORY_NEW", 0).edit();
		editor.putString("PLAYLIST", "");
		editor.commit();
	}

	/**
	 * Deletes the files of the app's cache folder, the image cache among them, and the cached
	 * lyrics.
	 */
	public static void clearCache(Context context) {
		deleteFiles(context.getCacheDir());
		deleteFiles(new File(AppUtils.getLyricDir()));
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteFiles(file);
				}
				file.delete();
			}
		}
	}

	/**
	 * Deletes what the offline pages show: the downloaded songs with their files, the local
	 * playlists and the downloaded videos with their files.
	 */
	public static void clearOfflineData(Context context) {
		OfflineCache cache = OfflineCache.getInstance(context);
		for (SongObject song : cache.getDownloadedSongsByPlaylistID("1")) {
			AppUtils.deleteSongFile(context, song.streamURL);
		}
		for (PlaylistObject playlist : cache.getDownloadedPlaylists()) {
			cache.deletePlaylist(playlist.playlistId);
		}
		for (VideoObject video : cache.getDownloadedVideos()) {
			AppUtils.deleteOfflineVideo(context, video);
		}
	}

	public static String getPlaylistHistoryJson(Context context) {
		String playlistHist = getPlaylistHistoryRaw(context);
		if (TextUtils.isEmpty(playlistHist)) {
			return "{loadmore:\"false\", code:\"0\", data:[]}";
		}

		playlistHist = "{loadmore:\"false\", code:\"0\", data:[" + TextUtils.join(",", splitHistory(playlistHist)) + "]}";
		return playlistHist;

	}

	public static String getVideoHistoryJson(Context context) {
		String videoHist = getVideoHistoryRaw(context);
		if (TextUtils.isEmpty(videoHist)) {
			return "{loadmore:\"false\", code:\"0\", data:[]}";
		}

		videoHist = "{loadmore:\"false\", code:\"0\", data:[" + TextUtils.join(",", splitHistory(videoHist)) + "]}";
		return videoHist;
	}

	private static String getSongHistoryRaw(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("HISTORY_NEW", 0);
		return preferences.getString("SONG", "");
	}

	private static String getPlaylistHistoryRaw(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("HISTORY_NEW", 0);
		return preferences.getString("PLAYLIST", "");
	}

	private static String getVideoHistoryRaw(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("HISTORY_NEW", 0);
		return preferences.getString("VIDEO", "");
	}

}
