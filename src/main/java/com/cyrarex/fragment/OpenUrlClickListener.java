/*
 * When AppSettings holds a non-empty urlPay, records IS_OPEN_3G_URL as true in the preferences and
 * then opens that URL. A null or empty urlPay makes the tap a no-op.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

final class OpenUrlClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	OpenUrlClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(AppSettings.getInstance().urlPay)) {
			AppUtils.putBooleanPref("IS_OPEN_3G_URL", true, fragment.getActivity());
			AppUtils.openWebUrl(fragment.getActivity(), AppSettings.getInstance().urlPay);
		}
	}
}
