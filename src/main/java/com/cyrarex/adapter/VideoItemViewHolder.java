/*
 * Caches the listen-count, singer, title, thumbnail and clickable layout views of one
 * VideoListAdapter2 row.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoItemViewHolder {
  public TextView listenView;
  public TextView singerView;
  public TextView titleView;
  public ImageView imageView;
  public LinearLayout layout;

  private VideoItemViewHolder(VideoListAdapter2 adapter) {}

  /**
   * The byte parameter is ignored; this constructor only forwards to the private one.
   */
  VideoItemViewHolder(VideoListAdapter2 adapter, byte unused) {
    this(adapter);
  }
}
