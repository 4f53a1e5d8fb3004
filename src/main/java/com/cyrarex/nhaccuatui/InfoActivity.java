/*
 * Shows a back button and a WebView filled from the about string resource.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.webkit.WebView;

import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * Shows the about page, bundled as an HTML string resource.
 */
public class InfoActivity extends BaseFragmentActivity {

	final void closeActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_activity);

		findViewById(R.id.title_return_layout).setOnClickListener(new InfoBackClickListener(this));
		WebView infoView = (WebView) findViewById(R.id.info);
		// loadData takes the HTML itself, not an address; the string is passed as text/html in
		// utf-8.
		infoView.loadData(getString(R.string.about), "text/html", "utf-8");
	}
}
