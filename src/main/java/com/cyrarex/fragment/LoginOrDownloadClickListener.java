/*
 * Sends a logged-out user to the login screen with request code 0, and a logged-in user to the
 * cloud playlist screen, also passing 0 to that call.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

final class LoginOrDownloadClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	LoginOrDownloadClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppSettings.getInstance().isLoggedIn)
			AppUtils.startLoginForResult(fragment.getActivity(), 0);
		else
			AppUtils.openCloudPlaylist(fragment.getActivity(), 0);
	}
}
