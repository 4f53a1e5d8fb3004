// Stand-in for Google Sign-In (Play services)
// com.google.android.gms.auth.api.signin.GoogleSignInResult, which no registry serves. A result
// without an account is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;

public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
