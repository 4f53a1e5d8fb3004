/*
 * Handles a tap on a playlist row in AddToPlaylistDialog by adding the songs the dialog loaded for
 * the artist to the tapped playlist in the offline cache. It records the playlist id on the dialog
 * and skips songs already in that playlist. It stamps the rest with the id and inserts them with
 * their file path as the stream URL, then shows a confirmation and dismisses.
 */
package com.cyrarex.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    private AddToPlaylistDialog dialog;

    PlaylistItemClickListener(AddToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position is turned into a playlist id by the adapter and also stored on the
        // dialog.
        this.dialog.playlistId = this.dialog.adapter.getPlaylistId(i);
        for (int ii = 0; ii < this.dialog.songs.size(); ii++) {
            SongObject hi = this.dialog.songs.get(ii);
            // The existence check is done per song, so duplicates are not inserted. Example: three
            // songs with one already present inserts two.
            boolean isExist = OfflineCache.getInstance(this.dialog.getContext()).existedSongInPlaylist(hi.songId, this.dialog.playlistId);
            if (!isExist) {
                hi.PlaylistID = this.dialog.playlistId;
                OfflineCache.getInstance(this.dialog.getContext()).insertSong(hi, hi.streamURL);

            }
        }
        // The toast appears even when every song was already present and nothing was inserted.
        AppUtils.showToast(this.dialog.getContext(), this.dialog.getContext().getResources().getString(R.string.dathembaihatvaocasi));
        this.dialog.dismiss();
    }
}
