/*
 * Opens the playlist detail screen for the row position captured when the view was bound.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

final class PlaylistItemClickListener4 implements View.OnClickListener {
  private PlaylistListAdapter adapter;
  private int position;

  PlaylistItemClickListener4(PlaylistListAdapter paramPlaylistListAdapter, int paramInt) {
    this.adapter = paramPlaylistListAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView) {
    // The bounds check runs at click time, so a list that shrank after binding makes the tap do
    // nothing instead of throwing.
    if ((this.adapter.playlists != null) && (this.position < this.adapter.playlists.size()))
      AppUtils.openPlaylistDetail(this.adapter.context, (PlaylistObject)this.adapter.playlists.get(this.position));
  }
}
