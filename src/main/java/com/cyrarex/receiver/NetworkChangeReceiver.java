/*
 * On each connectivity broadcast, updates the shared networkAvailable and isMobileNetwork flags in
 * AppSettings from the active network. A connection made while networkAvailable is false triggers
 * a version check. Any switch between mobile and non-mobile triggers a mobile-network check, which
 * reports back through NetworkChangeCallback.
 */
package com.cyrarex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.NetworkListener;
import com.cyrarex.util.TrackingUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if ((activeNetInfo != null) && (activeNetInfo.isAvailable()) && (activeNetInfo.isConnected())) {
                // This receiver never clears networkAvailable, so here the version check runs only
                // once unless other code resets the flag.
                if (!AppSettings.getInstance().networkAvailable) {
                    AppSettings.getInstance().networkAvailable = true;
                    TrackingUtils.checkVersion((NetworkListener) null);
                }
                boolean oldConnectionType = AppSettings.getInstance().isMobileNetwork;
                // type 0 is a mobile data connection
                if (activeNetInfo.getType() == 0)
                    AppSettings.getInstance().isMobileNetwork = true;
                else
                    AppSettings.getInstance().isMobileNetwork = false;
                // Comparing with the earlier value means repeated broadcasts on the same
                // connection type start no new check.
                if (oldConnectionType != AppSettings.getInstance().isMobileNetwork) {
                    TrackingUtils.checkMobileNetwork(context, new NetworkChangeCallback(this));
                }
            } else
                AppSettings.getInstance().isMobileNetwork = false;
        }
    }
}
