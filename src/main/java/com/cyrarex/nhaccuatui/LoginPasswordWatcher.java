/*
 * Watches the password field on the login screen. It shows the password clear button only while
 * the password has text, and it enables the login button once both fields are filled.
 */
package com.cyrarex.nhaccuatui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginPasswordWatcher implements TextWatcher {
    private LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, final int count) {
        if (!TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }

        // Checks both fields, not just the password, so typing a password first does not enable
        // login while the username is empty.
        if (!TextUtils.isEmpty(activity.usernameInput.getText().toString()) && !TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
            activity.loginButton.setEnabled(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
