/*
 * Runs a Facebook OAuth sign-in in a WebView using the user-agent flow, then fetches and saves the
 * signed-in account. The WebView client loads ordinary web pages itself and hides the loading
 * dialog once the login page appears. It treats any URL without an http prefix as the redirect,
 * cuts the access token out of it, and starts a worker thread. That thread resolves the account
 * through FacebookConnection, stores it with FacebookUtils, sets the activity result and finishes.
 */
package ht.nct;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ht.nct.facebook.Account;
import ht.nct.facebook.ConnectException;
import ht.nct.facebook.FacebookConnection;
import ht.nct.facebook.FacebookUtils;

import vn.cyrarex.nhaccuatui.R;

public class FacebookLoginActivity extends Activity {

	private WebView mWebView;
	private String access;
	private Account mAccount;
	private ProgressDialog mProcess;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_auth);
		mWebView = (WebView) findViewById(R.id.webauth);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		FBWebViewClient regularcode = new FBWebViewClient(this);
		mWebView.setWebViewClient(regularcode);
		mWebView.loadUrl("https://graph.facebook.com/oauth/authorize?type=user_agent&display=touch&scope=offline_access,publish_stream,user_photos&client_id=YOUR_FACEBOOK_APP_ID&redirect_uri=fbconnect://success");

		mProcess = new ProgressDialog(this);
		mProcess.setMessage(getText(R.string.loading));
		// The dialog stays up until the login page loads, the redirect lacks a token, or the
		// account lookup ends.
		mProcess.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProcess.dismiss();
	}

	private class FBWebViewClient extends WebViewClient {
		private Activity context;

		FBWebViewClient(Activity activity) {
			context = activity;
		}

		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {

			// Non-http URLs are the OAuth redirect carrying the access token
			if (!url.startsWith("http")
					&& (!url.startsWith("https"))) {
				Uri uri = Uri.parse(url);
				access = uri.getQueryParameter("access_token");

				// The token is taken again as the text between "access_token=" and "&expires_in",
				// replacing the query-parameter value. For "s#access_token=abc&expires_in=0",
				// tokenIndex is 2, the start is 2 + 12 + 1 = 15, end is 18, and the substring is
				// "abc".
				int tokenIndex = url.indexOf("access_token");
				int tokenLength = "access_token".length();
				int end = url.indexOf("&expires_in");
				if ((tokenIndex + tokenLength + 1 >= 0) && (end >= 0)) {
					access = url.substring(tokenIndex + tokenLength + 1, end);
					// The account lookup goes over the network, so it runs off the UI thread.
					new Thread(getAccount).start();
				} else {
					// Without the "&expires_in" marker the screen closes without setting a result.
					context.finish();
					mProcess.dismiss();
				}
			} else {
				// Returning true below means the WebView does not load the URL by itself, so
				// ordinary pages are loaded here by hand.
				view.loadUrl(url);
				if (url.contains("m.facebook.com/login.php")) {
					mProcess.dismiss();
				}
			}
			return true;
		}

	}

	/**
	 * Runs on the worker thread. The result is RESULT_OK only when an account comes back,
	 * RESULT_CANCELED on ConnectException, and left unset for a null account. The dialog is
	 * dismissed through runOnUiThread because this thread may not touch views.
	 */
	private Runnable getAccount = new Runnable() {

		@Override
		public void run() {
			try {
				mAccount = FacebookConnection.getCurrentAccount(access);
				if (mAccount != null) {
					FacebookUtils.saveFacebookAccount(getBaseContext(),
							mAccount);
					setResult(RESULT_OK);
				}
			} catch (ConnectException e) {
				setResult(RESULT_CANCELED);
			}

			finish();

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mProcess.dismiss();
				}
			});
		}
	};

}
