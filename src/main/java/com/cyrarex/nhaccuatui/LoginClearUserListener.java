/*
 * Clears the username field and disables the login button; the text watchers enable it again only
 * when both fields are non-empty.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class LoginClearUserListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginClearUserListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.usernameInput.setText("");
        activity.loginButton.setEnabled(false);
    }
}
