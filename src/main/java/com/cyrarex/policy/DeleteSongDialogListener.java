/*
 * On confirmation (result 1) posts a cloud delete for the song and the event's cloudId; any other
 * result does nothing. DeleteSongResponseHandler reads the activity and song fields back through
 * this listener, so they stay package-visible.
 */
package com.cyrarex.policy;

import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.event.DeleteCloudSongEvent;

final class DeleteSongDialogListener implements ConfirmDialogListener {

    final BaseDownloadActivity activity;
    final String songId;
    final DeleteCloudSongEvent songInfo;

    DeleteSongDialogListener(BaseDownloadActivity ba, String sid, 
      DeleteCloudSongEvent ds) {
        activity = ba;
        songId = sid;
        songInfo = ds;
    }

    @Override
    public final void onConfirmDialogResult(int result) {
        if (result == 1) {
            DataLoader.postDeleteSongCloud(songId, songInfo.cloudId, 
              new DeleteSongResponseHandler(this));
        }
    }
}
