/*
 * Registers the device with Google Cloud Messaging on a background thread, then hands the
 * resulting id to the activity on the UI thread. The GCM client and the registration id are stored
 * on the shared NCTActivity fields, and the id is stored before it is passed on to
 * sendKeyPushMessage.
 */
package com.cyrarex.nhaccuatui;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import com.cyrarex.logging.Logger;

final class GcmRegisterTask extends AsyncTask {
    private NCTActivity activity;

    GcmRegisterTask(NCTActivity nctActivity) {
        activity = nctActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return registerGcm();
    }

    @Override
    protected final void onPostExecute(Object o) {
        String regid = (String) o;
        Logger.log(regid);

        activity.sendKeyPushMessage(activity, regid);
    }

    /**
     * Try to register the current device using Google Cloud Messaging service.
     */
    private String registerGcm() {
        // Stays empty when register throws IOException, so onPostExecute still runs and passes the
        // empty string on.
        String regid = "";
        try {
            // Creates the GCM client only on first use and caches it on the activity for later
            // calls.
            if (activity.gcm == null) {
                activity.gcm = GoogleCloudMessaging.getInstance(activity);
            }

            activity.registrationId = activity.gcm.register(activity.senderId);
            regid = activity.registrationId;

            activity.storeRegistrationId(activity, activity.registrationId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return regid;
    }
}
