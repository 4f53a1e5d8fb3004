/*
 * Static helpers for HTTP traffic and for turning replies into strings, bundles and JSON. POST and
 * GET calls go through performRequest, which builds an Apache HttpPost or HttpGet and passes it to
 * execute, which returns the response body stream. Unless the caller supplies its own client, all
 * of these calls share one lazily created DefaultHttpClient. getStream takes a separate path
 * through HttpURLConnection, and readStream feeds its result into convertStreamToString. The other
 * methods encode and decode query strings, parse JSON replies, clear WebView cookies and write
 * parts of a multipart body onto a caller's stream.
 */
package ht.nct.facebook;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnectionUtils {
	public static final int BUFFER_SIZE = 4096;
	public static final int CONNECT_TIME_OUT = 30 * 1000;
	/**
	 * Milliseconds, so 20 * 1000 is 20 seconds; getStream uses it as both its connect and its read
	 * timeout.
	 */
	public static final int TIME_OUT_CONNECTION = 20 * 1000;
	/**
	 * Shared client built by getHttpClient on first use and kept for the life of the process, so
	 * state it holds, such as cookies, is shared by every request that does not pass its own
	 * client.
	 */
	private static DefaultHttpClient mHttpClient;

	/**
	 * Request type codes read by performRequest; any other value makes it send nothing and return
	 * null.
	 */
	public static final int POST_TYPE = 1;
	public static final int GET_TYPE = 2;
	public static final String GET = "GET";
	/**
	 * While this is null, openConnection connects directly and takes no proxy branch.
	 */
	public static final String HTTP_PROXY = null;
	public static final int HTTP_PROXY_PORT = 8080;

	/**
	 * Creates the shared client on the first call and returns that same instance on every later
	 * call.
	 */
	public static DefaultHttpClient getHttpClient() {
		if (ServerConnectionUtils.mHttpClient == null) {
			ServerConnectionUtils.mHttpClient = new DefaultHttpClient();
		}
		return ServerConnectionUtils.mHttpClient;
	}

	/**
	 * Sends a GET through the shared client and returns the response body stream, which the caller
	 * must read and close.
	 */
	public static InputStream performGet(String url) throws ConnectException {
		return ServerConnectionUtils.performRequest(null, url, null, ServerConnectionUtils.GET_TYPE, null);
	}

	/**
	 * Posts the map as a URL-encoded form through the shared client.
	 */
	public static InputStream performPost(String param, String url, Map<String, String> params) throws ConnectException {
		return ServerConnectionUtils.performRequest(param, url, params, ServerConnectionUtils.POST_TYPE, null);
	}

	/**
	 * Same as the other POST, but uses the caller's client, so that client's cookies and settings
	 * apply instead of the shared one's.
	 */
	public static InputStream performPost(String param, String url, Map<String, String> params, DefaultHttpClient httpClient)
			throws ConnectException {
		return ServerConnectionUtils.performRequest(param, url, params, ServerConnectionUtils.POST_TYPE, httpClient);
	}

	/**
	 * Picks the caller's client or the shared one, builds the request for requestType and returns
	 * the body stream. For POST, each map entry becomes one UTF-8 form field, and a null or empty
	 * map sends the POST with no body.
	 */
	private static InputStream performRequest(String param, String url, Map<String, String> params, int requestType,
			DefaultHttpClient httpClient) throws ConnectException {
		InputStream inputStream = null;
		DefaultHttpClient client = null;
		if (httpClient == null) {
			client = ServerConnectionUtils.getHttpClient();
		} else {
			client = httpClient;
		}
		if (requestType == ServerConnectionUtils.POST_TYPE) {
			HttpPost method = null;

			method = new HttpPost(url);
			List<NameValuePair> nvps = null;
			// The list is built only when there is at least one entry; otherwise nvps stays null
			// and no entity is set below.
			if (params != null && params.size() > 0) {
				nvps = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					nvps.add(new BasicNameValuePair(entry.getKey(), params.get(entry.getKey())));
				}
			}
			if (nvps != null) {
				try {
					// UTF-8 support is required of every Java platform, so the empty catch is not
					// expected to run.
					method.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}
			inputStream = ServerConnectionUtils.execute(client, method);
		} else if (requestType == ServerConnectionUtils.GET_TYPE) {
			HttpGet method = null;
			method = new HttpGet(url);
			inputStream = ServerConnectionUtils.execute(client, method);
		}
		return inputStream;
	}

	/**
	 * Returns the entity's content stream whatever the HTTP status, so an error page body comes
	 * back like a normal reply. Protocol and I/O failures are rethrown as ConnectException
	 * carrying only the message.
	 */
	private static InputStream execute(HttpClient client, HttpRequestBase method) throws ConnectException {
		try {
			return client.execute(method).getEntity().getContent();
		} catch (ClientProtocolException e) {
			throw new ConnectException(e.getMessage());
		} catch (IOException e) {
			throw new ConnectException(e.getMessage());
		}
	}

	/**
	 * Opens a URLConnection for the URL, going through an HTTP proxy on port 8080 only when
	 * HTTP_PROXY is set; a malformed URL throws MalformedURLException, which is an IOException.
	 */
	public static URLConnection openConnection(String request) throws IOException {
		URL myURL = new URL(request);
		URLConnection result;
		if (ServerConnectionUtils.HTTP_PROXY != null) {
			result = myURL.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ServerConnectionUtils.HTTP_PROXY, 8080)));
		} else {
			result = myURL.openConnection();
		}
		return result;
	}

	/**
	 * Opens a GET that follows redirects and uses 20-second timeouts, and returns the body stream
	 * only for status 200. Any other status returns null, as does a malformed URL, whose exception
	 * is swallowed. Protocol and I/O errors become ConnectException.
	 */
	public static InputStream getStream(String urlString) throws ConnectException {
		InputStream in = null;
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod(GET);
			httpConn.setReadTimeout(ServerConnectionUtils.TIME_OUT_CONNECTION);
			httpConn.setConnectTimeout(ServerConnectionUtils.TIME_OUT_CONNECTION);
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		}
		catch (MalformedURLException e) {
		}
		catch (ProtocolException e) {
			throw new ConnectException(e.getMessage());
		}
		catch (IOException e) {
			throw new ConnectException(e.getMessage());
		}
		return in;
	}

	/**
	 * convertStreamToString maps a null stream to "", so a non-200 reply or a bad URL gives an
	 * empty string here instead of an exception.
	 */
	public static String readStream(String url) throws ConnectException {
		return ServerConnectionUtils.convertStreamToString(ServerConnectionUtils.getStream(url));
	}

	/**
	 * Removes every cookie held by the WebView CookieManager.
	 */
	public static void clearCookies(Context context) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	/**
	 * Join the bundle's keys and values into a "key=value&key=value" query string.
	 * 
	 * @param parameters
	 *            the parameters to join
	 * @return the query string, or an empty string for no bundle
	 */
	public static String encodeUrl(Bundle parameters) {

		// Keys and values are joined without URL-encoding, in the bundle's own key order. Example:
		// a="1" and b="x y" give "a=1&b=x y". Bundle.getString returns null for a value that is
		// not a String, and that appends as "null".
		if (parameters != null) {

			StringBuilder sb = new StringBuilder();
			// first suppresses the "&" before the first pair.
			boolean first = true;

			for (String key : parameters.keySet()) {
				if (first)
					first = false;
				else
					sb.append("&");
				sb.append(key + "=" + parameters.getString(key));
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * Splits on "&" and then on the first "=" of each pair, with no URL-decoding. Example:
	 * "a=1&b=x=y&c" gives a="1", b="x=y", c="". An empty string gives one entry with an empty key
	 * and value, a repeated key keeps its last value, and null gives an empty bundle.
	 */
	public static Bundle decodeUrl(String url) {
		Bundle params = new Bundle();
		if (url != null) {
			String array[] = url.split("&");
			String v[];
			for (String parameter : array) {
				// Split at the first "=" only, so values may contain "=". A pair with no "="
				// gets an empty value.
				v = parameter.split("=", 2);
				params.putString(v[0], v.length > 1 ? v[1] : "");
			}
			return params;
		}
		return params;
	}

	/**
	 * Reads the stream as UTF-8 in 1024-char chunks and closes it in every case, even when reading
	 * fails. A null stream gives "", and read or encoding failures become ConnectException.
	 */
	public static String convertStreamToString(InputStream is) throws ConnectException {
		if (is != null) {
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			}
			catch (UnsupportedEncodingException e) {
				throw new ConnectException(e.getMessage());
			}
			catch (IOException e) {
				throw new ConnectException(e.getMessage());
			}
			finally {
				if (is != null) {
					try {
						is.close();
					}
					catch (IOException e) {
					}
				}
			}
			return writer.toString();
		}

		return "";
	}

	/**
	 * The literal "false" gives null, and "true" becomes an object whose "value" key holds true.
	 * Any other text is parsed as a JSON object, and text that does not parse also gives null. A
	 * null response throws NullPointerException at the equals call.
	 */
	public static JSONObject parseJson(String response) {
		JSONObject json = null;
		if (!response.equals("false")) {
			String sJson = null;
			if (response.equals("true")) {
				sJson = "{value : true}";
			} else {
				sJson = response;
			}
			try {
				json = new JSONObject(sJson);
			}
			catch (JSONException e) {
			}
		}

		return json;
	}

	/**
	 * Writes one boundary line: the hyphens, then the boundary bytes, then the caller's line
	 * ending.
	 */
	public static void writeBoundaryExtra(OutputStream out, byte[] twoHyphens, byte[] multipartBoundary, byte[] end)
			throws IOException {
		out.write(twoHyphens); // "--"
		out.write(multipartBoundary);
		out.write(end);
	}

	/**
	 * Writes the content type as ASCII after the header prefix, followed by the charset part when
	 * a charset is given. A null content type writes nothing, and so does a charset on its own. No
	 * line ending is written here.
	 */
	public static void writeContentTypeHeader(OutputStream out, byte[] contentTypeBytes, byte[] charSetBytes, byte[] end,
			String mContentType, String mCharset) throws IOException {
		if (mContentType != null) {
			out.write(contentTypeBytes); // "Content-Type: "
			out.write(EncodingUtils.getAsciiBytes(mContentType));
			if (mCharset != null) {
				out.write(charSetBytes); // "charset="
				out.write(EncodingUtils.getAsciiBytes(mCharset));
			}
		}

	}

	/**
	 * end is written twice because the header line before it is left open: the first end closes
	 * that line and the second makes the blank line that separates headers from data.
	 */
	public static void writeData(OutputStream out, byte[] end, byte[] binaryData) throws IOException {
		// blank line between the headers and the data
		out.write(end);
		out.write(end);
		// write the data itself
		out.write(binaryData);
		// write end
		out.write(end);
	}

}
