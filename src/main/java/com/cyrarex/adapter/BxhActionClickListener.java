/*
 * Handles the three header actions of a Top20Adapter. Action 0 posts a ShowTabEvent on the default
 * EventBus for the tab mapped from the selected type. Action 1 opens the first chart playlist, and
 * action 2 plays the first chart video. Any other action value does nothing.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.event.ShowTabEvent;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

final class BxhActionClickListener implements View.OnClickListener {
  private Top20Adapter adapter;
  private int action;

  BxhActionClickListener(Top20Adapter paramTop20Adapter, int paramInt) {
    this.adapter = paramTop20Adapter;
    this.action = paramInt;
  }

  @Override
  public final void onClick(View paramView) {
    if (this.action == 0) {
      // tabNumbers is indexed by selectedType, so selectedType must be a valid index into it.
      EventBus.getDefault().post(new ShowTabEvent(this.adapter.tabNumbers[this.adapter.selectedType]));
      return;
    }
    if (this.action == 1) {
      // Nothing happens unless the chart and a non-empty playlist array exist. Only the RefId of
      // item 0 is copied into a fresh PlaylistObject.
      if ((this.adapter.top20 != null) && (this.adapter.top20.PlaylistItems != null) && (this.adapter.top20.PlaylistItems.length > 0)) {
        PlaylistObject localPlaylistObject = new PlaylistObject();
        localPlaylistObject.playlistId = this.adapter.top20.PlaylistItems[0].RefId;
        AppUtils.openPlaylistDetail(this.adapter.context, localPlaylistObject);
      }
    } else if ((this.action == 2) && (this.adapter.top20 != null) && (this.adapter.top20.VideoItems != null) && (this.adapter.top20.VideoItems.length > 0)) {
      // Uses the same guard as action 1, applied to VideoItems. The new VideoObject carries only
      // the id.
      VideoObject localVideoObject = new VideoObject();
      localVideoObject.videoId = this.adapter.top20.VideoItems[0].RefId;
      AppUtils.playOfflineVideo(this.adapter.context, localVideoObject);
    }
  }
}
