/*
 * On a confirm result of 1, clears offline data through HistoryStorage and then calls the callback
 * if one was given; any other result does nothing.
 */
package com.cyrarex.util;

import android.content.Context;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.nhaccuatui.ConfirmCallback;

/**
 * call back listener after user select ok or cancel
 */

final class OfflineClearListener implements ConfirmDialogListener {
    private ConfirmCallback callback;
    private Context context;

    OfflineClearListener(Context context, ConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            HistoryStorage.clearOfflineData(context);

            // The callback may be null, and it runs only after the offline data has been cleared.
            if (null != callback) {
                callback.onConfirm();
            }
        }
    }
}
