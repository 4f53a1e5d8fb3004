/*
 * Handles a row's delete icon by recording the row position as the adapter's selected position. If
 * that folder's id equals the playlist AppSettings reports as playing, it shows a toast and stops.
 * Otherwise it shows a ConfirmDialog2 naming the folder, whose listener is a
 * VideoAnimationListener holding the adapter.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class DeleteClickListener implements View.OnClickListener {
  private CloudPlaylistAdapter adapter;
  private ListRowHolder holder;

  DeleteClickListener(CloudPlaylistAdapter paramCloudPlaylistAdapter, ListRowHolder paramListRowHolder) {
    this.adapter = paramCloudPlaylistAdapter;
    this.holder = paramListRowHolder;
  }

    @Override
  public final void onClick(View paramView) {
    // Written before the bounds check, so selectedPosition changes even when the position turns
    // out to be past the end.
    this.adapter.selectedPosition = this.holder.position;
      PlaylistObject localPlaylistObject;
      String str;
      // A position beyond the list makes the tap do nothing.
      if ((this.adapter.playlists != null) && (this.adapter.selectedPosition < this.adapter.playlists.size())) {
          localPlaylistObject = (PlaylistObject)this.adapter.playlists.get(this.adapter.selectedPosition);
          // The playlist that is currently playing cannot be deleted.
          if (localPlaylistObject.playlistId.equals(AppSettings.getInstance().playingPlaylistId)) {
              AppUtils.showToast(this.adapter.context, this.adapter.context.getResources().getString(R.string.bankhongthexoaplaylistdangnghe));
          } else {
              // The message is the prompt text, a space, the title and " ?". A folder titled
              // "Chill" yields the prompt followed by " Chill ?".
              str = this.adapter.context.getResources().getString(R.string.bancomuonxoaplaylist) + " " + localPlaylistObject.playlistTitle + " ?";
              ConfirmDialog2 confirmdialog;
              confirmdialog = new ConfirmDialog2(this.adapter.context, str);
              confirmdialog.setListener(new VideoAnimationListener(this.adapter));
              confirmdialog.show();
        }
    }
  }
}
