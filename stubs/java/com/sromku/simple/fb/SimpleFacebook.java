// Stand-in for Simple Facebook (com.sromku.simple.fb) SimpleFacebook, which no registry serves. Facebook sign-in
// can't be had here: login and getProfile report a failure to their listener on the main looper,
// logout (nobody is signed in) completes, and there is no session.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

public final class SimpleFacebook {
    private static SimpleFacebook instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SimpleFacebook() {
    }

    /**
     * The instance made by getInstance(Activity); null before that, as in the real library.
     */
    public static SimpleFacebook getInstance() {
        return instance;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    public void login(final OnLoginListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail("Facebook login is not available");
            }
        });
    }

    public void logout(final OnLogoutListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void getProfile(final OnProfileListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail("You are not logged in");
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The open Facebook session; nobody can sign in here, so there is none.
     */
    public Session getSession() {
        return null;
    }
}
