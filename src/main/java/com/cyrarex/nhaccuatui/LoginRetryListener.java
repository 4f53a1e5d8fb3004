/*
 * Retry button that sends the login request again through postLogin. It does not run the network
 * check that the submit button does.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class LoginRetryListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginRetryListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.postLogin();
    }
}
