package com.cyrarex.nhaccuatui;

import android.view.View;

final class OfflineRefreshListener implements View.OnClickListener {
    private OfflineActivity activity;

    OfflineRefreshListener(OfflineActivity offlineActivity) {
        activity = offlineActivity;
    }

    /**
     * Same action as OfflineSyncListener: asks listFragment for a new playlist name when present.
     */
    @Override
    public final void onClick(View v) {
        if (activity.listFragment != null) {
            activity.listFragment.showCreatePlaylistDialog();
        }
    }
}
