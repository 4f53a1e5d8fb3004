package com.cyrarex.nhaccuatui;

import android.os.Bundle;

/**
 * A landing page. Its nct:// links play, download or open songs, playlists and videos in the app.
 */
public class LandingPageActivity extends WebPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(new LandingPageUriHandler(this), new LandingPageWebListener(this), "LANDING_PAGE_URL");
	}
}
