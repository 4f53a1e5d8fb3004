/*
 * Cancel button for the login screen. It reports RESULT_CANCELED to the caller first and then
 * closes the screen through closeLogin.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class LoginCancelListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginCancelListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.closeLogin();
    }
}
