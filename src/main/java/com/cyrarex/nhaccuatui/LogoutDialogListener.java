/*
 * Turns a confirmed logout dialog into a logout request whose reply is handled by
 * LogoutResponseHandler.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.ConfirmDialogListener;

final class LogoutDialogListener implements ConfirmDialogListener {
    /**
     * Package-visible so the response handler can reach the settings screen through this listener.
     */
    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmDialogResult(int which) {
        // Only result 1 sends the request; any other value does nothing.
        if (which == 1) {
            DataLoader.get(URLProvider.logout(), false, new LogoutResponseHandler(this));
        }
    }
}
