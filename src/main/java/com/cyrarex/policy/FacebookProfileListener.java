/*
 * Turns a loaded Facebook profile into a server login: copies profile values and the session
 * access token into AccountActivity's fields, then posts them with LoginResponseHandler2, which
 * reaches the activity again through this listener. On exceptions, failures or progress nothing
 * happens and no login is posted.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.cyrarex.dataloader.DataLoader;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.cyrarex.logging.Logger;

final class FacebookProfileListener extends OnProfileListener {
	final AccountActivity activity;

	FacebookProfileListener(AccountActivity aa) {
		activity = aa;
	}

	@Override
	public final void onException(Throwable arg0) {

	}

	@Override
	public final void onFail(String arg0) {

	}

	@Override
	public final void onThinking() {

	}

	@Override
	public final void onComplete(Object arg0) {
		Profile profile = (Profile) arg0;
		Logger.log("onComplete");
		activity.accessToken = profile.getId();
		activity.tokenType = "https://graph.facebook.com/"
				+ activity.accessToken + "/picture?type=normal";
		activity.userId = profile.getName();
		activity.fullName = profile.getUsername();
		activity.avatarUrl = activity.facebook.getSession()
				.getAccessToken();

		activity.phoneNumber = profile.getEmail();

		// A full name that is the literal text null, in any letter case, is sent as empty instead.
		if (!TextUtils.isEmpty(activity.fullName)) {
			if (activity.fullName.equalsIgnoreCase("null")) {
				activity.fullName = "";
			}
		}

		// login with the Facebook profile
		DataLoader.postLoginFacebook(activity.accessToken,
				activity.tokenType, activity.userId,
				activity.fullName, activity.avatarUrl,
				activity.phoneNumber, new LoginResponseHandler2(this));
	}
}
