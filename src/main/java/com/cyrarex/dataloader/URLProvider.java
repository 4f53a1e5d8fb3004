package com.cyrarex.dataloader;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.TrackingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the request URLs of the app's server API. Every request names its action and carries its
 * parameters, the device info, the time in ms and a token: md5(action + parameter values + salt +
 * time), as in the older version's URLProvider. Paging starts at page 1.
 */
public final class URLProvider {

	/**
	 * The API base address (scheme, host and port). Its default is the app's own server; a test or
	 * the start example sets it to the base URL of the stand-in server before the first request.
	 * Both versions read their API paths below it (this version "/v3/api/", the older "/v4.1/api/").
	 */
	public static String API_HOST = "http://api.musicservice.example";

	private static final String SECRET_KEY = "YOUR_SECRET_KEY";
	private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

	/** URL of one API module (song, playlist, mv, user, ...) without the query. */
	static String apiURL(String module) {
		return API_HOST + "/v3/api/" + module;
	}

	/**
	 * The parameters of a request as name, value pairs, led by the secret key and the action and
	 * followed by the device info, the time and the token. A null value is sent as "".
	 */
	static String[] sign(String action, String... params) {
		long timestamp = System.currentTimeMillis();
		String[] signed = new String[params.length + 10];
		StringBuilder values = new StringBuilder(action);
		signed[0] = "secretkey";
		signed[1] = SECRET_KEY;
		signed[2] = "action";
		signed[3] = action;
		for (int i = 0; i < params.length; i += 2) {
			String value = params[i + 1] == null ? "" : params[i + 1];
			signed[4 + i] = params[i];
			signed[5 + i] = value;
			values.append(value);
		}
		int n = params.length + 4;
		String deviceInfo = AppSettings.getInstance().deviceInfo;
		signed[n] = "deviceinfo";
		signed[n + 1] = deviceInfo == null ? "" : deviceInfo;
		signed[n + 2] = "time";
		signed[n + 3] = String.valueOf(timestamp);
		signed[n + 4] = "token";
		signed[n + 5] = TrackingUtils.md5(values + TOKEN_SALT + timestamp);
		return signed;
	}

	private static String build(String module, String action, String... params) {
		String[] signed = sign(action, params);
		StringBuilder url = new StringBuilder(apiURL(module)).append('?');
		for (int i = 0; i < signed.length; i += 2) {
			if (i > 0) {
				url.append('&');
			}
			url.append(signed[i]).append('=').append(encode(signed[i + 1]));
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** The logged-in account the user-scoped requests are made for ("" when none). */
	private static String user() {
		return AppSettings.getInstance().userName;
	}

	public static String homePage(int size) {
		return build("common", "getHome", "pagesize", String.valueOf(size));
	}

	/** position: "ADV_TOP", "ADV_MID" or "3G". */
	public static String getAdvertisement(FragmentActivity activity, String position) {
		return build("adv", "getAdv", "positions", position, "username", user());
	}

	public static String getCheckVersion() {
		return build("common", "checkVersionInfo");
	}

	public static String getMobileInfo() {
		return build("user", "getMobileInfo");
	}

	/** The start-up config (the log requests' URL) and the announcement, if there is one. */
	public static String getConfig() {
		return build("common", "getConfig");
	}

	public static String getCloudInfoUser() {
		return build("cloud", "getCloudInfo", "username", user());
	}

	/** type: "1" songs, "2" playlists, "3" videos. */
	public static String getGenreList(String type) {
		return build("Genre", "getGenre", "type", type);
	}

	public static String getListEvent() {
		return build("common", "getListEvent");
	}

	public static String getListPush() {
		return build("common", "getListPush", "username", user());
	}

	public static String getLocalPushMessage() {
		return build("common", "getLocalPush");
	}

	/** The song with its stream and download links (lossless only for power users). */
	public static String getSongInfo(String songId) {
		return build("song", "getSongInfo", "songid", songId, "username", user());
	}

	/** Songs that go with this one (same artist or genre), without the song itself. */
	public static String getRelatedSong(String songId, int page, int size) {
		return build("song", "getRelatedSong", "songid", songId, "pageindex", String.valueOf(page), "pagesize",
				String.valueOf(size));
	}

	public static String getSearchSuggestion(String keyword) {
		return build("search", "getSuggestion", "keyword", keyword);
	}

	public static String getFeedbackTopics() {
		return build("common", "getFeedbackTopics");
	}

	public static String getProductList() {
		return build("payment", "getProductList", "username", user());
	}

	public static String getLyric(String songId) {
		return build("song", "getLyric", "songid", songId);
	}

	public static String getMyPlaylist(int page, int size) {
		return build("cloud", "getMyPlaylist", "username", user(), "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getMyVideo(int page, int size) {
		return build("cloud", "getMyVideo", "username", user(), "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getPlaylistByArtist(String artistId, int page, int size) {
		return build("playlist", "getPlaylistByArtist", "artistid", artistId, "pageindex",
				String.valueOf(page), "pagesize", String.valueOf(size));
	}

	public static String getPlaylistByGenre(String genreId, int page, int size) {
		return build("playlist", "getPlaylistByGenre", "genreid", genreId, "pageindex",
				String.valueOf(page), "pagesize", String.valueOf(size));
	}

	public static String getPlaylistDetail(String playlistId) {
		return build("playlist", "getPlaylistDetail", "playlistid", playlistId);
	}

	public static String getPlaylistDetailFromCloud(String folderId) {
		return build("cloud", "getCloudPlaylistDetail", "username", user(), "playlistid", folderId);
	}

	public static String getRelatedApp() {
		return build("common", "getRelatedApp");
	}

	public static String getRelatedPlaylist(String playlistId, int page, int size) {
		return build("playlist", "getRelatedPlaylist", "playlistid", playlistId, "pageindex",
				String.valueOf(page), "pagesize", String.valueOf(size));
	}

	public static String getRelatedVideo(String videoId, int page, int size) {
		return build("mv", "getRelatedVideo", "videoid", videoId, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getVideoByArist(String artistId, int page, int size) {
		return build("mv", "getVideoByArtist", "artistid", artistId, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getSongByArtist(String artistId, int page, int size) {
		return build("song", "getSongByArtist", "artistid", artistId, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getSongByGenre(String genreId, int page, int size) {
		return build("song", "getSongByGenre", "genreid", genreId, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	/** nation: "1", "2" or "3". */
	public static String getTop20(String nation) {
		return build("common", "getTop20", "nation", nation);
	}

	public static String getTop20Song(String nation) {
		return build("song", "getTop20", "nation", nation);
	}

	public static String getTop20Playlist(String nation) {
		return build("playlist", "getTop20", "nation", nation);
	}

	public static String getTop20Video(String nation) {
		return build("mv", "getTop20", "nation", nation);
	}

	public static String getTopicList(int page, int size) {
		return build("topic", "getTopicList", "pageindex", String.valueOf(page), "pagesize",
				String.valueOf(size));
	}

	public static String getTopicDetail(String topicId) {
		return build("topic", "getTopicDetail", "topicid", topicId);
	}

	public static String getUploadSong(int page, int size) {
		return build("cloud", "getUploadSong", "username", user(), "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getUploadVideo(int page, int size) {
		return build("cloud", "getUploadVideo", "username", user(), "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getVideoByGenre(String genreId, int page, int size) {
		return build("mv", "getVideoByGenre", "genreid", genreId, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getVideoInfo(String videoId) {
		return build("mv", "getVideoInfo", "videoid", videoId, "username", user());
	}

	public static String getArtistDetail(String artistId) {
		return build("artist", "getArtistDetail", "artistid", artistId);
	}

	/** keyword: the chosen SingerFilterData entry, or "" for no filter. */
	public static String getArtistList(String keyword, int page, int size) {
		return build("artist", "getArtistList", "keyword", keyword, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static String getUserByToken(String accessToken) {
		return build("user", "getUserByToken", "accesstoken", accessToken);
	}

	public static String logout() {
		return build("user", "logout", "username", user());
	}
}
