/*
 * Wraps the Facebook Graph and REST endpoints. login pulls the access token out of the OAuth
 * redirect URL and loads the Account for it, and the later calls use that account's token to
 * upload or fetch a photo, post to the feed or expire the session. Every method is static and
 * shares no state beyond the constant URL parts and keys declared here. upload chains into
 * getPhoto, so its caller gets the stored photo's links rather than just an id.
 */
package ht.nct.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookConnection {
	public static final String FB_ALBUMS_URL = "albums";
	public static final String FB_PHOTOS_URL = "photos";
	public static final String FB_FRIENDS_URL = "friends";
	public static final String FB_METHOD = "method";
	/**
	 * Old REST endpoint, called only by logout, which names the REST method in a query parameter.
	 */
	public static final String FB_REST_URL = "https://api.facebook.com/restserver.php";
	public static final String FB_ME = "me/";
	public static final String FB_BASEURL = "https://graph.facebook.com/";
	public static final String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String FB_APP_SECRET = "YOUR_FACEBOOK_APP_SECRET";
	/**
	 * Multipart delimiter for upload. It must not occur in the photo bytes or the part headers, or
	 * the server would split the body there.
	 */
	public static final String FB_BOUNDARY = "j9u8u89w789vhu4y8947gh4iuhv7847t89437f893fh7";
	public static final String PCS_GTOKEN_AUTH_HEADER_NAME = "Authorization";
	public static final String FB_FORMAT = "format";
	public static final String FB_TOKEN = "access_token";
	public static final String FB_JSON = "json";
	/**
	 * Appended last to the getCurrentAccount query, after the token, to ask for JSON with the
	 * Android SDK marker.
	 */
	public static final String FB_FORMAT_SDK = "&sdk=android&" + FB_FORMAT + "=" + FB_JSON;
	public static final String FB_EXPIRES = "expires_in";
	public static final String FB_CALLBACK_URL = "fbconnect://success";
	public static final String FB_ACCESS_TOKEN_URL = "https://graph.facebook.com/oauth/access_token?type=client_cred&client_id="
			+ FB_APP_ID
			+ "&redirect_uri="
			+ FB_CALLBACK_URL
			+ "&client_secret="
			+ FB_APP_SECRET + "&code=";
	/**
	 * Login page URL requesting offline access, publishing and photo scopes. After sign-in the
	 * browser lands on FB_CALLBACK_URL, and that redirect URL is what login parses.
	 */
	public static final String FB_AUTHORIZATION_URL = "https://graph.facebook.com/oauth/authorize?type=user_agent&display=touch&scope=offline_access,publish_stream,user_photos&client_id="
			+ FB_APP_ID
			+ "&redirect_uri="
			+ FB_CALLBACK_URL;
	/**
	 * Length of "access_token=" (12 letters plus the equals sign), used by login to skip past the
	 * key to the token value.
	 */
	public static final int FACEBOOK_TOKEN_LENGTH = 13;
	public static final String NEW_LINE_CHARACTER = "\r\n";
	public static final String FB_URL_EXTRA = "URL";
	public static final String FB_METHOD_UPLOAD = "photos.upload";
	public static final String FB_METHOD_LOGOUT = "auth.expireSession";

	/**
	 * Builds graph.facebook.com/me/?access_token=<token>&sdk=android&format=json and parses the
	 * reply. The token is then set on the Account because parseAccount reads only id, name and
	 * email.
	 */
	public static Account getCurrentAccount(final String accessToken)
			throws ConnectException {
		StringBuffer url = new StringBuffer();
		url.append(FB_BASEURL);
		url.append(FB_ME);
		url.append("?" + FB_TOKEN + "=").append(accessToken);
		url.append(FB_FORMAT_SDK);
		InputStream response = ServerConnectionUtils.getStream(url.toString());
		FaceBookParser csParser = new FaceBookParser();
		Account account = csParser.parseAccount(response);
		account.setToken(accessToken);
		return account;
	}

	/**
	 * Posts the image as multipart/form-data to me/photos, reads the new photo's id from the reply
	 * and fetches it through getPhoto to return its links. Returns null without a request when the
	 * stream or account is null. I/O and JSON errors surface as ConnectException.
	 */
	public static Photo upload(String photo, InputStream stream, Account account)
			throws ConnectException {
		Photo resultPhoto = null;
		if (stream == null || account == null) {
			return resultPhoto;
		}
		// The body is assembled from ASCII byte pieces: CRLF line ends, the "--" prefix and the
		// boundary itself.
		byte[] newLine = EncodingUtils.getAsciiBytes(NEW_LINE_CHARACTER);
		byte[] hyphens = EncodingUtils.getAsciiBytes("--");
		byte[] boundary = EncodingUtils.getAsciiBytes(FB_BOUNDARY);
		byte[] mark = EncodingUtils.getAsciiBytes("\"");
		// The image is copied in 8192-byte reads, so memory use stays fixed whatever the image
		// size.
		final int maxBufferSize = 8 * 1024;
		StringBuffer contentType = new StringBuffer();
		contentType.append("multipart/form-data; boundary=");
		contentType.append(EncodingUtils.getAsciiString(boundary));
		InputStream is = null;
		BufferedInputStream fis = new BufferedInputStream(stream);
		HttpsURLConnection connection = null;

		OutputStream os = null;
		try {
			StringBuffer url = new StringBuffer();
			url.append(FB_BASEURL).append(FB_ME);
			url.append(FB_PHOTOS_URL).append("?");
			url.append(FB_TOKEN).append("=");
			// The token goes into the query string, so it is URL-encoded.
			url.append(URLEncoder.encode(account.getToken()));

			URL serverUrl = new URL(url.toString());
			connection = (HttpsURLConnection) serverUrl.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					contentType.toString());
			// A chunk length of 0 lets HttpURLConnection pick its default chunk size, so the body
			// streams without a known length.
			connection.setChunkedStreamingMode(0);
			connection.connect();
			os = new BufferedOutputStream(connection.getOutputStream());
			// The boundary line opens the part. The part headers must follow in this order and end
			// with a blank line before the raw bytes.
			ServerConnectionUtils.writeBoundaryExtra(os, hyphens, boundary,
					newLine);

			os.write(EncodingUtils
					.getAsciiBytes("Content-Disposition: form-data; filename="));
			os.write(mark);
			os.write(EncodingUtils.getAsciiBytes(photo));
			os.write(mark);
			os.write(newLine);
			os.write(EncodingUtils.getAsciiBytes("Content-Type: content/unknown"));
			os.write(newLine);
			os.write(newLine);

			byte[] buffer = new byte[maxBufferSize];
			int bytesRead = fis.read(buffer, 0, maxBufferSize);

			// Each pass writes exactly the bytes read, and the loop ends once read returns -1.
			while (bytesRead > 0) {
				os.write(buffer, 0, bytesRead);
				bytesRead = fis.read(buffer, 0, maxBufferSize);
				os.flush();
			}
			// Closing delimiter CRLF--boundary--CRLF. The trailing hyphens mark the last part, and
			// without them the body is incomplete.
			os.write(newLine);
			os.write(hyphens);
			os.write(boundary);
			os.write(hyphens);
			os.write(newLine);
			os.flush();
			// The finally block repeats these closes so that they also happen when a write fails.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioex) {
				}
			}
			is = new BufferedInputStream(connection.getInputStream());
			String response = ServerConnectionUtils.convertStreamToString(is);
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioex) {
				}
			}
			// The reply's id names the stored photo. A reply without it throws JSONException,
			// which becomes ConnectException.
			JSONObject json = ServerConnectionUtils.parseJson(response);
			String id =  json.getString("id");
			resultPhoto = FacebookConnection.getPhoto(id, account);
		} catch (IOException e) {
			throw new ConnectException(e.getMessage());
		} catch (JSONException e) {
			throw new ConnectException(e.getMessage());
		} finally {
			// Each close is guarded and its error dropped, so one failing close stops neither the
			// others nor the disconnect.
			if (os != null) {
				try {
					os.close();
				} catch (IOException ioex) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioex) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioex) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return resultPhoto;
	}

	/**
	 * Calls auth.expireSession on the REST server with the token as a query parameter and returns
	 * the raw reply text. account must not be null.
	 */
	public static String logout(Account account) throws ConnectException {
		Bundle params = new Bundle();
		StringBuffer url = new StringBuffer();
		params.putString(FB_METHOD, FB_METHOD_LOGOUT);
		params.putString(FB_TOKEN, account.getToken());
		url.append(FB_REST_URL);
		url.append("?");
		url.append(ServerConnectionUtils.encodeUrl(params));
		String response = ServerConnectionUtils.readStream(url.toString());
		return response;
	}

	/**
	 * Fetches graph.facebook.com/<id>?access_token=<token> and parses its image sizes into a
	 * Photo. Returns null for an empty id, a null account, no response stream, or a JSON error
	 * inside parsePhoto.
	 */
	public static Photo getPhoto(String id, Account account) throws ConnectException{
		Photo photo = null;
		if (TextUtils.isEmpty(id) || account == null) {
			return photo;
		}
		StringBuffer url = new StringBuffer();
		url.append(FB_BASEURL);
		url.append(id);
		url.append("?");
		url.append(FB_TOKEN);
		url.append("=");
		url.append(URLEncoder.encode(account.getToken()));
		InputStream inputStream = ServerConnectionUtils.performGet(url.toString());
		if (inputStream == null) {
			return photo;
		}
		FaceBookParser parser = new FaceBookParser();
		photo = parser.parsePhoto(inputStream);
		try{
			// A close error is ignored, and the parsed photo is still returned.
			inputStream.close();
			inputStream = null;
		}catch(IOException ioex){
			
		}
		return photo;
	}

	/**
	 * Takes the redirect URL and returns the account for the token found in it, or null if the URL
	 * is empty or holds no token.
	 */
	public static Account login(String url) throws ConnectException {
		Account account = null;
		if (TextUtils.isEmpty(url)) {
			return account;
		}
		// Token starts right after "access_token=" in the redirect URL
		int tokenIndex = url.indexOf(FB_TOKEN);
		if (tokenIndex < 0) {
			return account;
		}
		int start = tokenIndex + FACEBOOK_TOKEN_LENGTH;
		int end = url.indexOf("&" + FB_EXPIRES, start);
		if (end < 0) {
			end = url.length();
		}
		String token = url.substring(start, end);
		account = getCurrentAccount(token);
		return account;
	}

	/**
	 * Posts to me/feed and returns the new post's id. Returns null when account is null, no reply
	 * comes back or the reply has no id. post_link is sent as description and post is sent as
	 * link.
	 */
	public static String postStatus(String name, String picture, String post,
			String post_link, Account account) throws ConnectException {
		String postId = null;
		if (account == null) {
			return postId;
		}
		StringBuffer url = new StringBuffer();
		url.append(FB_BASEURL);
		url.append(FB_ME);
		url.append("feed");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(FB_TOKEN, URLEncoder.encode(account.getToken()));
		if (!TextUtils.isEmpty(post_link)) {
			params.put("description", post_link);
		}
		if (!TextUtils.isEmpty(name)) {
			params.put("name", name);
		}
		if (!TextUtils.isEmpty(post)) {
			params.put("link", post);
		}
		if (!TextUtils.isEmpty(picture)) {
			params.put("picture", picture);
		}
		// caption is always sent, set to a single space.
		params.put("caption", " ");
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// A fresh DefaultHttpClient serves this one request, and its connection manager is shut
		// down at the end.
		InputStream response = ServerConnectionUtils.performPost(
				"unknown", url.toString(), params, httpclient);

		if (response != null) {
			String json = ServerConnectionUtils.convertStreamToString(response);
			try {
				response.close();
				response = null;
			} catch (IOException e) {

			}
			JSONObject jObject = ServerConnectionUtils.parseJson(json);
			if (jObject != null) {
				try {
					postId = jObject.getString("id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		httpclient.getConnectionManager().shutdown();
		return postId;
	}
}
