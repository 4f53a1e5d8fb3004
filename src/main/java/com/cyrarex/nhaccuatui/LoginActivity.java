/*
 * Checks the two text fields, then posts them through DataLoader.postLogin with a
 * LoginResponseHandler. onLoginSuccess stores the account with the typed password, sets RESULT_OK
 * and finishes, while onLoginFailed shows the invalid-password message. The error banner starts
 * hidden and is hidden again before each request. Register, Facebook and Google share this
 * activity's onClick, which handles register itself and passes the other two on to
 * AccountActivity.
 */
package com.cyrarex.nhaccuatui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.model.LoginObject;
import com.cyrarex.policy.AccountActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Login by username and password, or through the Facebook and Google buttons that AccountActivity
 * handles. A successful login returns RESULT_OK to the caller of startLoginForResult.
 */
public class LoginActivity extends AccountActivity {

	EditText usernameInput;
	EditText passwordInput;
	View clearUsernameButton;
	View clearPasswordButton;
	View loginButton;
	View errorLayout;
	TextView errorText;

	private void showError(int messageId) {
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(getString(messageId));
	}

	/**
	 * Checks that neither field is empty, then sends the request.
	 */
	final void login() {
		// The username is checked first, so when both fields are empty only the username error
		// shows.
		if (TextUtils.isEmpty(usernameInput.getText().toString())) {
			showError(R.string.error_login);
		} else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			showError(R.string.error_pass);
		} else {
			postLogin();
		}
	}

	/**
	 * Sends the fields as they are; the retry button calls this again.
	 */
	final void postLogin() {
		// Hides any earlier error so an old message does not stay up while the new request runs.
		errorLayout.setVisibility(View.GONE);
		DataLoader.postLogin(usernameInput.getText().toString(), passwordInput.getText().toString(),
				new LoginResponseHandler(this));
	}

	final void closeLogin() {
		finish();
	}

	final void onLoginSuccess(LoginObject user) {
		// Reads the password field again when the reply arrives, so if the user edited it in the
		// meantime, the edited text is what gets stored.
		AppUtils.updateAccount(this, user, passwordInput.getText().toString());
		setResult(Activity.RESULT_OK);
		finish();
	}

	final void onLoginFailed() {
		showError(R.string.password_invalid);
	}

	/**
	 * A Facebook or Google login also ends the screen.
	 */
	@Override
	protected void onLoginResult(LoginObject loginData) {
		// The parent handles the social login first, and the result is set afterwards so the
		// caller gets RESULT_OK.
		super.onLoginResult(loginData);
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Register is the only id handled here; every other id goes to AccountActivity's onClick.
		if (v.getId() == R.id.register_btn) {
			RegisterDialogFragment.newInstance().show(getSupportFragmentManager(), "dialog");
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onBackPressed() {
		// Set before closeLogin so the caller sees a cancel.
		setResult(Activity.RESULT_CANCELED);
		closeLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		clearUsernameButton = findViewById(R.id.login_clear_username);
		clearPasswordButton = findViewById(R.id.login_clear_password);
		loginButton = findViewById(R.id.login_btn);
		errorLayout = findViewById(R.id.login_error_layout);
		errorText = (TextView) findViewById(R.id.login_error_text);

		usernameInput.addTextChangedListener(new LoginFieldsWatcher(this));
		passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
		clearUsernameButton.setOnClickListener(new LoginClearUserListener(this));
		clearPasswordButton.setOnClickListener(new LoginClearPasswordListener(this));
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		findViewById(R.id.login_retry_btn).setOnClickListener(new LoginRetryListener(this));
		findViewById(R.id.title_return_layout).setOnClickListener(new LoginCancelListener(this));
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.fb_login_btn).setOnClickListener(this);
		findViewById(R.id.gplus_login_btn).setOnClickListener(this);

		// Login stays disabled until both fields have text.
		loginButton.setEnabled(false);
		errorLayout.setVisibility(View.GONE);
	}
}
