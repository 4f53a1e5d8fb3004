/*
 * Routes a tap by login state: a logged-in user gets the power-user screen, and anyone else gets
 * the login screen started with request code 1.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

final class AccountClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	AccountClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (AppSettings.getInstance().isLoggedIn)
			AppUtils.openPowerUser(fragment.getActivity());
		else
			AppUtils.startLoginForResult(fragment.getActivity(), 1);
	}
}
