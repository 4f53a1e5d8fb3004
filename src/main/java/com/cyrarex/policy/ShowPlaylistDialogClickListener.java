/*
 * Opens a new song-list dialog, stored on the activity, only when the player service is bound and
 * its playlist holds at least one song; otherwise the click does nothing.
 */
package com.cyrarex.policy;

import android.view.View;

import com.cyrarex.dialog.SongListDialog;

final class ShowPlaylistDialogClickListener implements View.OnClickListener {
    private BaseFragmentActivity activity;

    ShowPlaylistDialogClickListener(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playerService != null
                && activity.playerService.getPlaylistSize() > 0) {
            activity.songListDialog = new SongListDialog(activity);
            activity.songListDialog.show();
        }
    }

}
