package com.cyrarex.nhaccuatui;

import android.view.View;

final class CloudPlaylistReloadListener implements View.OnClickListener {
    private CloudPlaylistActivity activity;

    CloudPlaylistReloadListener(CloudPlaylistActivity cloudPlaylistActivity) {
        activity = cloudPlaylistActivity;
    }

    /**
     * Calls refresh on the cloud playlist activity when clicked.
     */
    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
