/*
 * Base activity for Google and Facebook sign-in that also applies the saved app language. onCreate
 * sets the locale and builds an auto-managed Google API client; onStart tries a silent Google
 * sign-in, and the two login buttons start the interactive flows. A successful Google result is
 * posted to the server through DataLoader with a LoginResponseHandler bound to this activity, and
 * onLoginResult hands login data to AppUtils.updateAccount. Facebook login and logout go through
 * listener objects built with this activity, using the SimpleFacebook instance created in
 * onResume.
 */
package com.cyrarex.policy;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.model.LoginObject;
import com.cyrarex.nhaccuatui.SettingActivity;
import com.cyrarex.util.AppUtils;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.cyrarex.logging.Logger;

import java.util.Locale;

import vn.cyrarex.nhaccuatui.R;

public class AccountActivity extends FragmentActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Login source passed with the login data to AppUtils.updateAccount.
     */
    private String source = "";
    String userId;
    String fullName;
    String phoneNumber;
    String avatarUrl;
    String accessToken;
    String tokenType;
    /* Google Sign-In API */
    private GoogleApiClient googleApiClient;

    /* Facebook API */
    SimpleFacebook facebook;

    /* Listener for facebook login */
    private OnLoginListener facebookLoginListener = new FacebookLoginListener(this);
    private OnLogoutListener facebookLogoutListener = new FacebookLogoutListener(this);

    protected ImageView logoImage;

    /**
     * Handle gmail login
     */
    private void handleGoogleSignIn(GoogleSignInResult result) {
        // In a SettingActivity every Google result is ignored; null or failed results are ignored
        // as well, so nothing is posted.
        if (!(this instanceof SettingActivity)) {
            if (result != null) {
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    try {
                        // Gender is always sent as an empty string, and a null photo URL becomes
                        // an empty one. Any exception while reading the account is printed and the
                        // post is skipped.
                        String id = acct.getId();
                        String name = acct.getDisplayName();
                        String firstName = acct.getGivenName();
                        String gender = "";
                        String email = acct.getEmail();

                        Uri avatarUri = acct.getPhotoUrl();
                        String avatarUrl = "";
                        if (avatarUri != null) {
                            avatarUrl = avatarUri.toString();
                        }

                        DataLoader.postLoginGmail(id, avatarUrl, name, firstName, gender,
                                email, new LoginResponseHandler(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Request the facebook profile of the logged in user
     */
    static void requestFacebookProfile(AccountActivity activity) {
        // Fetches the signed-in Facebook profile through the shared SimpleFacebook instance and
        // hands it to a FacebookProfileListener bound to the given activity.
        SimpleFacebook.getInstance().getProfile(new FacebookProfileListener(activity));
    }

    static void onSignInResult(AccountActivity activity, GoogleSignInResult result) {
        // Static bridge letting package classes such as SignInResultCallback reach the private
        // Google result handler.
        activity.handleGoogleSignIn(result);
    }

    /**
     * Handle api login response
     */
    protected void onLoginResult(LoginObject loginData) {
        AppUtils.updateAccount(this, loginData, source);
    }

    /**
     * Handle when account data ready
     */
    public void onAccountReady() {
    }

    /**
     * Method for facebook sign out
     */
    public final void logoutFacebook() {
        // Does nothing until onResume has created the Facebook instance.
        if (facebook != null)
            facebook.logout(facebookLogoutListener);
    }

    /**
     * Method for gmail sign out
     */
    public final void signOutGoogle() {
        // Relies on the client built in onCreate; SignOutResultCallback receives the outcome.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new SignOutResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult " + resultCode);
        // Only request code 9001, the one onClick uses for the Google sign-in intent, is parsed as
        // a Google result. Every result is then also forwarded to the Facebook SDK, whatever its
        // code.
        switch (requestCode) {
            case 9001:
                // Get Results of the sign in...
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGoogleSignIn(result);
                break;

            default:
                break;
        }

        // facebook callback
        if (facebook != null)
            facebook.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_login_btn:
                // Both login buttons check the network first and only toast when offline; the
                // Facebook one also needs the instance created in onResume.
                if (AppUtils.isNetworkAvailable(this)) {
                    Logger.log("loginFacebook");
                    if (facebook != null)
                        facebook.login(facebookLoginListener);
                } else {
                    Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.gplus_login_btn:
                if (AppUtils.isNetworkAvailable(this)) {
                    Logger.log("signInWithGMail");
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(signInIntent, 9001);
                } else {
                    Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handle change configuation (languague)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Same rule as onCreate, applied to a copy of the current configuration: language pref 0
        // gives en-US, and any other value such as 1 gives vi-VN.
        Configuration conf = new Configuration(getResources().getConfiguration());
        if (AppUtils.getIntPref("SETTINGS_LANGUAGE", this) == 0) {
            conf.locale = new Locale("en", "US");
        } else {
            conf.locale = new Locale("vi", "VN");
        }
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.log("onConnectionFailed " + result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before the Google client is built, so resources read afterwards use
        // the chosen language.
        Configuration conf = new Configuration(getResources().getConfiguration());
        if (AppUtils.getIntPref("SETTINGS_LANGUAGE", this) == 0) {
            conf.locale = new Locale("en", "US");
        } else {
            conf.locale = new Locale("vi", "VN");
        }

        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());

        // init google sign-in api

        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init facebook api
        if (this.facebook == null) {
            // Created on the first resume and kept, so later resumes reuse it.
            this.facebook = SimpleFacebook.getInstance(this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // A cached result is handled at once; otherwise SignInResultCallback later feeds the
        // pending result to the same handler.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {
            // The cached sign-in result is available instantly.
            Logger.log("Got cached sign-in");
            GoogleSignInResult googleSignInResult = opr.get();
            handleGoogleSignIn(googleSignInResult);
        } else {
            // Otherwise wait for the silent sign-in to finish.
            opr.setResultCallback(new SignInResultCallback(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The Google client is disconnected on stop only if it is currently connected.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

}
