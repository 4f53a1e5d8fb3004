package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrarex.customview.webview.LxWebContainerView;
import com.cyrarex.customview.webview.LxWebListener;
import com.cyrarex.customview.webview.UrlListener;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * A web page inside the app; each subclass opens it with its own link handling. The page title is
 * shown once the page has loaded.
 */
public abstract class WebPageActivity extends BaseFragmentActivity {

	/**
	 * Null when the layout has no title.
	 */
	TextView titleView;
	String pageTitle;
	private LxWebContainerView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_browser_activity);

		titleView = (TextView) findViewById(R.id.title_bar_title);
		webView = (LxWebContainerView) findViewById(R.id.web_browser_activity_webview);
	}

	/**
	 * Loads the URL of the intent's extra urlExtra.
	 */
	final void open(UrlListener urlListener, LxWebListener webListener, String urlExtra) {
		webView.setUrlListener(urlListener);
		webView.setWebListener(webListener);
		webView.loadUrl(getIntent().getStringExtra(urlExtra));
	}

	/**
	 * Back goes back in the page history first.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
