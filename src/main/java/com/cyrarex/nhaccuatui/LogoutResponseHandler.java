/*
 * Completes a logout on the settings screen once the server confirms it. The reply becomes
 * StatusData, and a true data flag clears stored settings and user info, updates the VIP, login
 * and title views, and shows a success toast. The settings screen is reached through the
 * LogoutDialogListener that created this handler.
 */
package com.cyrarex.nhaccuatui;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import vn.cyrarex.nhaccuatui.R;

final class LogoutResponseHandler extends TextHttpResponseHandler {
    private LogoutDialogListener listener;

    LogoutResponseHandler(LogoutDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A failed request leaves the user logged in and shows nothing.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Parse errors are caught here, as in the other response handlers.
        StatusData sData = AppUtils.fromJsonOrNull(responseString, StatusData.class);
        // A null result or a false flag leaves every setting and view unchanged.
        if (sData != null && sData.data) {
            // Settings are reset and user info cleared before the view updates run, so those
            // updates see the logged-out state.
            AppUtils.resetSettings(listener.activity);
            listener.activity.clearUserInfo();
            listener.activity.updateVipViews();
            listener.activity.updateLoginViews();
            listener.activity.logoutTitle.setText(listener.activity.getString(R.string.login));
            Toast.makeText(listener.activity, listener.activity.getString(R.string.logout_success),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
