/*
 * Clears the password field and disables the login button, because the button is meant to be
 * enabled only when both fields hold text.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class LoginClearPasswordListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginClearPasswordListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordInput.setText("");
        activity.loginButton.setEnabled(false);
    }
}
