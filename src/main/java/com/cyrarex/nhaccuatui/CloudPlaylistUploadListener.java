package com.cyrarex.nhaccuatui;

import android.view.View;

/**
 * Starts an upload through the activity's playlistManager on click.
 */
final class CloudPlaylistUploadListener implements View.OnClickListener {
    private CloudPlaylistActivity activity;

    CloudPlaylistUploadListener(CloudPlaylistActivity cloudPlaylistActivity) {
        activity = cloudPlaylistActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.playlistManager.upload();
    }
}
