package com.cyrarex.nhaccuatui;

import android.os.Bundle;

/**
 * A web page opened inside the app. The VIP payment link opens the power-user screen instead.
 */
public class InAppBrowserActivity extends WebPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(new InAppUrlInterceptor(this), new InAppBrowserWebListener(this), "INAPP_URL");
	}
}
