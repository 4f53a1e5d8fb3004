/*
 * Reload button for the offline screen. Each click calls the activity's refresh method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class OfflineReloadListener implements View.OnClickListener {
    private OfflineActivity activity;

    OfflineReloadListener(OfflineActivity offlineActivity) {
        activity = offlineActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
