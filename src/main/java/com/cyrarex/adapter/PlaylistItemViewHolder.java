/*
 * Holds the singer, title, cover and clickable layout of one PlaylistListAdapter row so recycled
 * rows skip lookups.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlaylistItemViewHolder {
  public TextView singerView;
  public TextView titleView;
  public ImageView imageView;
  public LinearLayout layout;

  private PlaylistItemViewHolder(PlaylistListAdapter adapter) {}

  /**
   * The byte parameter is ignored; this constructor only forwards to the private one.
   */
  PlaylistItemViewHolder(PlaylistListAdapter adapter, byte unused) {
    this(adapter);
  }
}
