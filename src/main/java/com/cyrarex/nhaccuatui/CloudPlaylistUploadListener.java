package com.cyrarex.nhaccuatui;

import android.view.View;

/**
 * Offers to create a cloud folder, as the list's own header does.
 */
final class CloudPlaylistUploadListener implements View.OnClickListener {
    private CloudPlaylistActivity activity;

    CloudPlaylistUploadListener(CloudPlaylistActivity cloudPlaylistActivity) {
        activity = cloudPlaylistActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.playlistFragment.onHeaderClick();
    }
}
