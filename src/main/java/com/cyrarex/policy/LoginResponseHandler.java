/*
 * Turns a login reply into AccountActivity calls: a valid account goes to onLoginResult, while
 * errors, malformed JSON and transport failures all end in onAccountReady.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.model.LoginData;
import com.cyrarex.model.LoginObject;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class LoginResponseHandler extends TextHttpResponseHandler
{
	private AccountActivity activity;

	LoginResponseHandler(AccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int i, Header[] headers, String s)
	{
		Logger.log(s);
		try
		{
			LoginData listLogin = new Gson().fromJson(s, LoginData.class);
			LoginObject loginObject = listLogin.Data;
			// A code of 2 or more, or no Data, counts as a failed login. Code 0 or 1 with Data
			// logs in and stores 3 under ACCOUNT_LOGIN.
			if (listLogin.code >= 2 || loginObject == null)
			{
				this.activity.onAccountReady();
			} else
			{
				this.activity.onLoginResult(loginObject);
				AppUtils.putIntPref("ACCOUNT_LOGIN", 3, this.activity);
			}
			// The warning is queued in AppSettings whichever branch ran above, as long as it is
			// non-empty.
			if (!TextUtils.isEmpty(listLogin.warning))
			{
				AppSettings.getInstance().pendingDialogMessage = listLogin.warning;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			this.activity.onAccountReady();
		}
	}

	@Override
	public final void onFailure(int i, Header[] headers, String s, Throwable throwable)
	{
		this.activity.onAccountReady();
	}
}
