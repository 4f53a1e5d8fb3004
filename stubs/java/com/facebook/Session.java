// Stand-in for the Facebook SDK's com.facebook.Session (what Simple Facebook's getSession returns),
// which no registry serves. Only the getter the app reads; the stand-in never opens a session.
package com.facebook;

public final class Session {
    private String accessToken;

    private Session() {
    }

    public String getAccessToken() {
        return accessToken;
    }
}
