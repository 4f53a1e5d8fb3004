/*
 * After a confirm dialog closes, a result of 1 clears the cache through HistoryStorage and then
 * calls the callback if one was given; any other result does nothing.
 */
package com.cyrarex.util;

import android.content.Context;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.nhaccuatui.ConfirmCallback;

/**
 * call back listener after user select ok or cancel
 */

final class CacheClearListener implements ConfirmDialogListener {
    private ConfirmCallback callback;
    private Context context;

    CacheClearListener(Context context, ConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            HistoryStorage.clearCache(context);

            // The callback may be null, and it runs only after the cache has been cleared.
            if (null != callback) {
                callback.onConfirm();
            }
        }
    }
}
