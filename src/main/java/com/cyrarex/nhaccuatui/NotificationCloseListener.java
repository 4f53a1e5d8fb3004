/*
 * Close button for the notification screen. It finishes the activity directly without setting a
 * result.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class NotificationCloseListener implements View.OnClickListener {
    private NotificationActivity activity;

    NotificationCloseListener(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
