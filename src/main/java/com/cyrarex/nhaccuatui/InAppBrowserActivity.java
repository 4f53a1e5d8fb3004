package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrarex.customview.webview.LxWebContainerView;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * A web page opened inside the app. The VIP payment link opens the power-user screen instead. The page title is shown once the page has loaded.
 */
public class InAppBrowserActivity extends BaseFragmentActivity {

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
		webView.setUrlListener(new InAppUrlInterceptor(this));
		webView.setWebListener(new InAppBrowserWebListener(this));
		webView.loadUrl(getIntent().getStringExtra("INAPP_URL"));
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
