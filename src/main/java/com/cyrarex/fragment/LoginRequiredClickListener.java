/*
 * Does nothing for a logged-in user; otherwise it opens the login screen with request code 0, the
 * same code LoginPromptClickListener uses.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

final class LoginRequiredClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	LoginRequiredClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppSettings.getInstance().isLoggedIn)
			AppUtils.startLoginForResult(fragment.getActivity(), 0);
	}
}
