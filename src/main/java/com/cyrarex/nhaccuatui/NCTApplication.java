package com.cyrarex.nhaccuatui;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The one application of the app. It extends the older version's application, whose now-playing
 * fields the ht.nct screens read, so the casts of both versions hold. It adds the instance the
 * media scanner uses and the analytics tracker of AppUtils.
 */
public class NCTApplication extends ht.nct.application.NCTApplication {

    private static NCTApplication instance;

    private Tracker mTracker;

    /**
     * Null until the application has been created.
     */
    public static NCTApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The tracker is created on first use and kept.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        }
        return mTracker;
    }
}
