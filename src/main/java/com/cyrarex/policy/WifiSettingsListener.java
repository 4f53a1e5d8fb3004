/*
 * Opens the system Wi-Fi settings when the dialog result is positive. A result of zero or below
 * does nothing.
 */
package com.cyrarex.policy;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.cyrarex.dialog.ConfirmDialogListener;

final class WifiSettingsListener implements ConfirmDialogListener {
    private BaseFragmentActivity activity;

    WifiSettingsListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmDialogResult(int i) {
        if (i > 0) {
            // API level 14 and later use the Wi-Fi settings action. Older versions launch the
            // settings app's wireless screen by its component name.
            if (Build.VERSION.SDK_INT >= 14)
                activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                activity.startActivity(intent);
            }
        }
    }
}
