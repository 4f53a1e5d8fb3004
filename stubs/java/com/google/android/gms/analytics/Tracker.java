// Stand-in for Google Analytics (Play services) com.google.android.gms.analytics.Tracker, which no
// registry serves. It accepts hits and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
