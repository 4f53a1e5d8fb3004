package com.cyrarex.util;

import android.content.Context;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.nhaccuatui.ConfirmCallback;

/**
 * call back listener after user select ok or cancel on the history screen: clears the history
 * of one kind, "SONG", "PLAYLIST" or "VIDEO"
 */

final class HistoryDeleteListener implements ConfirmDialogListener {
    private ConfirmCallback callback;
    private Context context;
    private String type;

    HistoryDeleteListener(Context context, String type, ConfirmCallback callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            if ("SONG".equals(type)) {
                HistoryStorage.clearSongHistory(context);
            } else if ("PLAYLIST".equals(type)) {
                HistoryStorage.clearPlaylistHistory(context);
            } else {
                HistoryStorage.clearVideoHistory(context);
            }

            if (null != callback) {
                callback.onConfirm();
            }
        }
    }
}
