package com.cyrarex.nhaccuatui;

import android.view.View;

final class CloudPlaylistReloadListener implements View.OnClickListener {
    private CloudPlaylistActivity activity;

    CloudPlaylistReloadListener(CloudPlaylistActivity cloudPlaylistActivity) {
        activity = cloudPlaylistActivity;
    }

    /**
     * Closes the cloud playlist activity when clicked (it is the title bar's back view).
     */
    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
