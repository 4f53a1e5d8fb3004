package com.cyrarex.dataloader;

import android.content.Context;

import com.cyrarex.app.AppSettings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Sends the app's server requests over one shared AsyncHttpClient. GET URLs come from URLProvider.
 * Each post method signs its action and parameters the way URLProvider does and sends them as a
 * form body to the action's module. Handlers get their callbacks on the thread that made them.
 */
public final class DataLoader {
	/**
	 * Each request runs in a context of its own over the client's shared one: the HTTP library
	 * keeps a request's connection in its context, and requests running at the same time in one
	 * context read each other's, by then released, connection ("Connection has been shut down").
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType, handler, context);
		}
	};

	/**
	 * The flag is true for the public catalogue lists (home, genres, songs, playlists, videos,
	 * charts, topics, artists) and false for account, cloud, ads, version, lyric, push, video info
	 * and log requests. What it switched is not in the tree (a response cache, perhaps). Every URL
	 * carries its own time and token, so no cache could match one again, and the flag changes
	 * nothing here.
	 */
	public static void get(String url, boolean cacheable, TextHttpResponseHandler handler) {
		client.get(url, handler);
	}

	private static void post(String module, String action, TextHttpResponseHandler handler, String... params) {
		String[] signed = URLProvider.sign(action, params);
		RequestParams body = new RequestParams();
		for (int i = 0; i < signed.length; i += 2) {
			body.put(signed[i], signed[i + 1]);
		}
		client.post(URLProvider.apiURL(module), body, handler);
	}

	/** The logged-in account the user-scoped requests are made for ("" when none). */
	private static String user() {
		return AppSettings.getInstance().userName;
	}

	/** Registers the device info built just before; the reply is not read. */
	public static void postAccessToken(TextHttpResponseHandler handler) {
		post("user", "updateDeviceInfo", handler);
	}

	public static void postAddFolderCloud(String folderName, String description, TextHttpResponseHandler handler) {
		post("cloud", "createFolder", handler, "username", user(), "foldername", folderName, "description", description);
	}

	public static void postAddVideoCloud(String videoId, TextHttpResponseHandler handler) {
		post("cloud", "addVideo", handler, "username", user(), "videoid", videoId);
	}

	/** Sends back the body that getMobileInfo returned. */
	public static void postDataInfo(String mobileInfo, TextHttpResponseHandler handler) {
		post("user", "getDataInfo", handler, "data", mobileInfo);
	}

	public static void postDeleteFolderCloud(String playlistId, TextHttpResponseHandler handler) {
		post("cloud", "deleteFolder", handler, "username", user(), "playlistid", playlistId);
	}

	/** cloudId: the cloud folder the song is removed from. */
	public static void postDeleteSongCloud(String songId, String cloudId, TextHttpResponseHandler handler) {
		post("cloud", "deleteSong", handler, "username", user(), "songid", songId, "playlistid", cloudId);
	}

	public static void postDeleteVideo(String videoId, TextHttpResponseHandler handler) {
		post("cloud", "deleteVideo", handler, "username", user(), "videoid", videoId);
	}

	public static void postKeyPushMessage(String registrationId, TextHttpResponseHandler handler) {
		post("user", "registerPush", handler, "regid", registrationId, "username", user());
	}

	/**
	 * The caller passes the profile id, picture URL, name, user name, session token and e-mail, in
	 * this order (policy/FacebookProfileListener).
	 */
	public static void postLoginFacebook(String facebookId, String avatarUrl, String name, String userName,
			String facebookToken, String email, TextHttpResponseHandler handler) {
		post("user", "loginFacebook", handler, "fbid", facebookId, "avatar", avatarUrl, "fullname", name,
				"fbusername", userName, "fbtoken", facebookToken, "email", email);
	}

	public static void postLoginGmail(String id, String avatarUrl, String name, String firstName, String gender,
			String email, TextHttpResponseHandler handler) {
		post("user", "loginGmail", handler, "gid", id, "avatar", avatarUrl, "fullname", name, "firstname",
				firstName, "gender", gender, "email", email);
	}

	public static void postNotificationViewed(String notificationId, TextHttpResponseHandler handler) {
		post("common", "viewNotification", handler, "notificationid", notificationId, "username", user());
	}

	public static void postPlaylistViewed(String playlistId, TextHttpResponseHandler handler) {
		post("playlist", "logView", handler, "playlistid", playlistId, "username", user());
	}

	public static void postSongViewed(String songId, TextHttpResponseHandler handler) {
		post("song", "logView", handler, "songid", songId, "username", user());
	}

	public static void postVideoViewed(String videoId, TextHttpResponseHandler handler) {
		post("mv", "logView", handler, "videoid", videoId, "username", user());
	}

	public static void postRenameCloudFolder(String newName, String playlistId, TextHttpResponseHandler handler) {
		post("cloud", "renameFolder", handler, "username", user(), "playlistid", playlistId, "foldername", newName);
	}

	/** type: the SEARCHTYPE setting; page starts at 1. */
	public static void postSearchSong(String type, String keyword, int page, int size, TextHttpResponseHandler handler) {
		post("search", "searchSong", handler, "type", type, "keyword", keyword, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	public static void postSearchPlaylist(String type, String keyword, int page, int size,
			TextHttpResponseHandler handler) {
		post("search", "searchPlaylist", handler, "type", type, "keyword", keyword, "pageindex",
				String.valueOf(page), "pagesize", String.valueOf(size));
	}

	public static void postSearchVideo(String type, String keyword, int page, int size, TextHttpResponseHandler handler) {
		post("search", "searchVideo", handler, "type", type, "keyword", keyword, "pageindex", String.valueOf(page),
				"pagesize", String.valueOf(size));
	}

	/** All results at once (songs, playlists, videos), as SearchRecommendObject rows. */
	public static void postSearchAll(String type, String keyword, TextHttpResponseHandler handler) {
		post("search", "searchAll", handler, "type", type, "keyword", keyword);
	}

	public static void postLogin(String userName, String password, TextHttpResponseHandler handler) {
		post("user", "login", handler, "username", userName, "password", password);
	}

	/** Adds a song to the liked-songs cloud folder. */
	public static void postLikeSong(String songId, TextHttpResponseHandler handler) {
		post("cloud", "addSongToLiked", handler, "username", user(), "songid", songId);
	}

	public static void postAddSongCloud(String songId, String folderId, TextHttpResponseHandler handler) {
		post("cloud", "addSongToFolder", handler, "username", user(), "songid", songId, "playlistid", folderId);
	}

	/** Copies a playlist into a new cloud folder. */
	public static void postAddPlaylistCloud(String playlistId, TextHttpResponseHandler handler) {
		post("cloud", "addPlaylistToCloud", handler, "username", user(), "playlistid", playlistId);
	}

	public static void postFeedback(String topicId, String content, TextHttpResponseHandler handler) {
		post("common", "sendFeedback", handler, "username", user(), "topicid", topicId, "content", content);
	}

	public static void postGiftCode(String giftCode, TextHttpResponseHandler handler) {
		post("payment", "giftCode", handler, "username", user(), "code", giftCode);
	}

	public static void postTrial(TextHttpResponseHandler handler) {
		post("payment", "trial", handler, "username", user());
	}

	/** Reports a store purchase of the product for the server to verify. */
	public static void postVipPayment(String productId, TextHttpResponseHandler handler) {
		post("payment", "vipPayment", handler, "username", user(), "productid", productId);
	}

	/**
	 * Fire-and-forget GET of a tracking URL; the reply is dropped. The name comes from an OkHttp
	 * client, which is not in the build: the shared loopj client sends it.
	 */
	public static void sendGetByOkHttp(String url) {
		client.get(url, new BlackholeHttpResponseHandler());
	}
}
