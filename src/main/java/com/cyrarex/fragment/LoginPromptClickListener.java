/*
 * Starts the login screen with request code 0 when nobody is logged in; when a user is already
 * logged in, the tap does nothing.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

final class LoginPromptClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	LoginPromptClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppSettings.getInstance().isLoggedIn)
			AppUtils.startLoginForResult(fragment.getActivity(), 0);
	}
}
