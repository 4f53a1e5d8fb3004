/*
 * Receives the result of a pending silent Google sign-in, casts it to GoogleSignInResult and
 * passes it to the activity's Google handler through the static bridge.
 */
package com.cyrarex.policy;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignInResultCallback implements ResultCallback {
    private AccountActivity activity;

    SignInResultCallback(AccountActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(Result result) {
        GoogleSignInResult googleSignInResult = (GoogleSignInResult) result;
        AccountActivity.onSignInResult(activity, googleSignInResult);
    }
}
