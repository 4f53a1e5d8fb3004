// Stand-in for Google Sign-In (Play services)
// com.google.android.gms.auth.api.signin.GoogleSignInAccount, which no registry serves. Only the
// getters the app reads; the stand-in never signs anyone in, so it never makes one.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private String id;
    private String displayName;
    private String givenName;
    private String email;
    private Uri photoUrl;

    private GoogleSignInAccount() {
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
