/*
 * Reports the result of a VIP payment request. The reply is parsed into LoginData; code 0 updates
 * the user info and reports VIPServerSuccess to openVipPage, while anything else reports
 * VIPServerFail with the raw reply. Each path shows a toast, and only replies handled without an
 * exception reach finishPayment with the source given at construction.
 */
package com.cyrarex.nhaccuatui;

import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.LoginData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class VipPaymentResponseHandler extends TextHttpResponseHandler {
	private PowerUserActivity activity;
	/**
	 * Passed back to finishPayment unchanged.
	 */
	private String source;

	VipPaymentResponseHandler(PowerUserActivity activity, String source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// A network failure shows the pending message rather than a failure message, and skips
		// finishPayment.
		Toast.makeText(activity, activity.getString(R.string.payment_pending),
				Toast.LENGTH_SHORT).show();
		AppUtils.openVipPage("VIPServerFail", responseString);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			Logger.log(responseString);
			LoginData loginObject = new Gson().fromJson(responseString,
					LoginData.class);
			if (loginObject != null && loginObject.code == 0) {
				activity.updateUserInfo(loginObject.Data);
				AppUtils.openVipPage("VIPServerSuccess", responseString);
				Toast.makeText(activity,
						activity.getString(R.string.payment_success),
						Toast.LENGTH_SHORT).show();
			} else {
				AppUtils.openVipPage("VIPServerFail", responseString);
				Toast.makeText(activity,
						activity.getString(R.string.payment_nosuccess),
						Toast.LENGTH_SHORT).show();
			}
			// Runs after both code 0 and any other code, but not when parsing or the user info
			// update throws.
			activity.finishPayment(source);
		} catch (Exception e) {
			// The exception message is sent here instead of the reply body.
			AppUtils.openVipPage("VIPServerFail", e.getMessage());
			Toast.makeText(activity,
					activity.getString(R.string.payment_pending),
					Toast.LENGTH_SHORT).show();
		}
	}

}
