/*
 * Downloads the text body of one URL on an AsyncTask worker thread and reports it on the UI thread
 * through DownloadedListener.onFinish, together with the LoaderToUIListener given at construction.
 * doInBackground returns the body only for a 2xx response. An empty URL, a bad URI, a network
 * failure or any other status yields null, so the receiver must handle a null result.
 */
package ht.nct.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import ht.nct.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * To PROCESS loader data on a WorkerThread take care of managing the response
 * from the AsyncTask to DataCache
 */

public class DataLoader extends AsyncTask<String, Void, String> {

	/**
	 * Never read here; it is handed back unchanged to onFinish so the receiver knows whom to
	 * notify.
	 */
	private LoaderToUIListener mLoaderToUIListener;

	private DownloadedListener mDownloadedListener;

	private String mUrl;

	public DataLoader(LoaderToUIListener loaderToUIListener, DownloadedListener downloadedListener) {
		mLoaderToUIListener = loaderToUIListener;
		mDownloadedListener = downloadedListener;
	}

	@Override
	protected String doInBackground(String... params) {

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 8000;
		// Connect and read waits are both capped at 8000 ms, so a stalled server ends the task
		// with null instead of holding the worker thread.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 8000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpclient = null;
		HttpGet get = null;
		String response = null;

		// Only the first URL argument is used; an empty or null one skips the request and returns
		// null.
		if (!TextUtils.isEmpty(params[0])) {
			httpclient = new DefaultHttpClient();
			get = new HttpGet();
			get.setParams(httpParameters);
			try {
				get.setURI(new URI(params[0]));
				HttpResponse httpResponse = httpclient.execute(get);
				if (httpResponse == null)
					return null;
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Accepts only 2xx, so for example a 404 or a 304 returns null without reading the
				// body.
				if (statusCode < 200 || statusCode >= 300)
					return null;
				InputStream is = httpResponse.getEntity().getContent();
				response = Utils.convertStreamToString(is);
				is.close();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Also discards a body that was already read when closing the stream throws.
				response = null;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early returns, and releases the connections of
				// the client that each task creates.
				httpclient.getConnectionManager().shutdown();
				httpclient = null;
				get = null;
			}
		}
		return response;
	}

	/**
	 * Runs on the UI thread with doInBackground's return value, which is null after any failure.
	 */
	@Override
	protected void onPostExecute(String result) {
		// Notify loaded data to DataCache
		if (mDownloadedListener != null) {
			mDownloadedListener.onFinish(mLoaderToUIListener, mUrl, result);
		}
		super.onPostExecute(result);
	}
}
