/*
 * Plays the video at the position captured at bind time through AppUtils.playOfflineVideo.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class VideoItemClickListener implements View.OnClickListener {
  private VideoListAdapter2 adapter;
  private int position;

  VideoItemClickListener(VideoListAdapter2 videoListAdapter2, int i) {
    this.adapter = videoListAdapter2;
    this.position = i;
  }

    @Override
  public final void onClick(View view) {
    // There is no bounds or null check, so the position must still be valid in the adapter's list
    // when the row is tapped.
    AppUtils.playOfflineVideo(this.adapter.context, this.adapter.videos.get(this.position));
  }
}
