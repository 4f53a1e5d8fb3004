// Stand-in for Play services com.google.android.gms.common.GooglePlayServicesUtil, which no
// registry serves. It reports Play services as missing, with no way for the user to install them
// here, so no error dialog is offered.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * As in the real SDK, null when the error is not user-recoverable, which here is always.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
