/*
 * Handles the server reply to a gift code request on the power-user screen. A JSON body is parsed
 * into LoginData and its code picks which toast to show. Only code 0 changes state: it updates the
 * user info and then refreshes the views.
 */
package com.cyrarex.nhaccuatui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.LoginData;

import cz.msebera.android.httpclient.Header;
import vn.cyrarex.nhaccuatui.R;

final class GiftCodeResponseHandler extends TextHttpResponseHandler {
	private PowerUserActivity activity;

	GiftCodeResponseHandler(PowerUserActivity activity) {
		this.activity = activity;
	}

	/**
	 * A network failure shows nothing to the user.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			// An empty or null body is ignored, and any parse or UI exception is caught and only
			// printed, so no message appears.
			if (!TextUtils.isEmpty(responseString)) {
				LoginData loginObject = new Gson().fromJson(responseString,
						LoginData.class);
				if (loginObject != null && loginObject.code == 0) {
					// Runs before refreshViews, so the refresh happens after the new user data is
					// stored.
					activity.updateUserInfo(loginObject.Data);
					activity.refreshViews();
					Toast.makeText(activity, R.string.giftcode_msg_success,
							Toast.LENGTH_SHORT).show();
				} else if (loginObject != null && loginObject.code == 266) {
					// Codes 266 and 267 only show a message; any other code, or a null parse
					// result, shows nothing.
					Toast.makeText(activity, R.string.giftcode_msg_not_exist,
							Toast.LENGTH_SHORT).show();
				} else if (loginObject != null && loginObject.code == 267) {
					Toast.makeText(activity, R.string.giftcode_msg_was_used,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
