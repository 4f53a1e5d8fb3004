package com.cyrarex.nhaccuatui;

import android.view.View;

final class OfflineSyncListener implements View.OnClickListener {
    private OfflineActivity activity;

    OfflineSyncListener(OfflineActivity offlineActivity) {
        activity = offlineActivity;
    }

    /**
     * Asks the list fragment for a new playlist name; does nothing while listFragment is null.
     */
    @Override
    public final void onClick(View v) {
        if (activity.listFragment != null) {
            activity.listFragment.showCreatePlaylistDialog();
        }
    }
}
