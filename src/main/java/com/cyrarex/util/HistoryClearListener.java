/*
 * On a confirm result of 1, wipes song, playlist and video history through HistoryStorage and then
 * calls the callback if one was given; any other result leaves history untouched.
 */
package com.cyrarex.util;

import android.content.Context;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.nhaccuatui.ConfirmCallback;

/**
 * call back listener after user select ok or cancel
 */

final class HistoryClearListener implements ConfirmDialogListener {
    private ConfirmCallback callback;
    private Context context;

    HistoryClearListener(Context context, ConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            HistoryStorage.clearSongHistory(context);
            HistoryStorage.clearPlaylistHistory(context);
            HistoryStorage.clearVideoHistory(context);

            // The callback runs only after all three kinds of history have been cleared.
            if (null != callback) {
                callback.onConfirm();
            }
        }
    }
}
