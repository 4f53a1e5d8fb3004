/*
 * Caches the title, singer, rank and cover views of one BxhPlaylistAdapter row so recycled rows
 * avoid repeated lookups.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BxhPlaylistViewHolder {
  public TextView titleView;
  public TextView singerView;
  public TextView indexView;
  public ImageView imageView;

  private BxhPlaylistViewHolder(BxhPlaylistAdapter adapter) {}

  /**
   * The byte parameter is ignored; this package-visible constructor just delegates to the private
   * one.
   */
  BxhPlaylistViewHolder(BxhPlaylistAdapter adapter, byte unused) {
    this(adapter);
  }
}
