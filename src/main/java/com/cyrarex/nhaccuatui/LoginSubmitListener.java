/*
 * Login button handler. It logs in when a network is available; otherwise it sends nothing and
 * shows the error layout with the no-connection message.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class LoginSubmitListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginSubmitListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.login();
        } else {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(activity.getString(R.string.matketnoimang));
        }
    }
}
