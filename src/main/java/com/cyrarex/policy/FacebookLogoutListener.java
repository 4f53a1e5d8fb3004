/*
 * Resets the app's settings through AppUtils when Facebook logout succeeds; exceptions and
 * failures are only logged and leave settings as they were, and the progress callback does
 * nothing.
 */
package com.cyrarex.policy;

import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

final class FacebookLogoutListener implements OnLogoutListener {
    
    private AccountActivity activity;

    FacebookLogoutListener(AccountActivity aa) {
    	activity = aa;
    }

    
    @Override
    public final void onException(Throwable arg0) {
        Logger.log("onException");

    }

    @Override
    public final void onFail(String arg0) {
        Logger.log("onFail");

    }

    @Override
    public final void onLogout() {
    	AppUtils.resetSettings(activity);
    }

    @Override
    public final void onThinking() {

    }
}
