/*
 * Handles a tap on a cloud folder row. In mode 14 it only posts a CloudFolderSelectedEvent with
 * the folder id. Otherwise it stores the folder in AppSettings.selectedPlaylist and opens
 * CloudSongActivity with the id under "STRING_FOLDER_ID". When the user name matches one fixed
 * account, it shows a toast instead of opening the activity.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.event.CloudFolderSelectedEvent;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.CloudSongActivity;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;
import vn.cyrarex.nhaccuatui.R;

final class OpenFolderClickListener implements View.OnClickListener {
  private CloudPlaylistAdapter adapter;
  private ListRowHolder holder;

  OpenFolderClickListener(CloudPlaylistAdapter paramCloudPlaylistAdapter, ListRowHolder paramListRowHolder) {
    this.adapter = paramCloudPlaylistAdapter;
    this.holder = paramListRowHolder;
  }

    @Override
  public final void onClick(View paramView) {
    if (this.adapter.mode == 14) {
      // holder.position is the position from the last bind, and it is used without a bounds check.
      EventBus.getDefault().post(new CloudFolderSelectedEvent(((PlaylistObject)this.adapter.playlists.get(this.holder.position)).playlistId));
      return;
    }
    // Set before the account check, so selectedPlaylist changes even when the activity is not
    // opened.
    AppSettings.getInstance().selectedPlaylist = ((PlaylistObject)this.adapter.playlists.get(this.holder.position));
    Context localContext = this.adapter.context;
    String str = ((PlaylistObject)this.adapter.playlists.get(this.holder.position)).playlistId;
    // Cloud folders are not supported for this account type.
    if (AppSettings.getInstance().userName.equals("musicapp.example")) {
      AppUtils.showToast(localContext, localContext.getResources().getString(R.string.chucnangcloudkohotrotaikhoannay));
      return;
    }
    Intent localIntent = new Intent(localContext, CloudSongActivity.class);
    localIntent.putExtra("STRING_FOLDER_ID", str);
    localContext.startActivity(localIntent);
  }
}
