/*
 * After a successful Facebook login, asks AccountActivity to fetch the user's profile; every other
 * outcome, including exceptions, failures, refused permissions and progress, is only logged, so
 * the activity gets no signal for them.
 */
package com.cyrarex.policy;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.cyrarex.logging.Logger;

final class FacebookLoginListener implements OnLoginListener {

    private AccountActivity activity;

    FacebookLoginListener(AccountActivity aa) {
    	activity = aa;
    }



    @Override
    public final void onException(Throwable arg0) {
        Logger.log("onException " + arg0.getMessage());

    }

    @Override
    public final void onFail(String arg0) {
        Logger.log("Failed to login " + arg0);
    }

    @Override
    public final void onLogin() {
        Logger.log("onLogin");
        AccountActivity.requestFacebookProfile(activity);

    }

    @Override
    public final void onNotAcceptingPermissions(Permission.Type arg0) {
        Logger.log("onNotAcceptingPermissions");
    }

    @Override
    public final void onThinking() {
        Logger.log("onThinking");
    }

};
