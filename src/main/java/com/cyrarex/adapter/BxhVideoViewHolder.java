/*
 * Holds the title, singer, rank, thumbnail and listen-count views of one BxhVideoAdapter row, so
 * recycled rows skip findViewById.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BxhVideoViewHolder {
  public TextView titleView;
  public TextView singerView;
  public TextView indexView;
  public ImageView imageView;
  public TextView listenView;

  private BxhVideoViewHolder(BxhVideoAdapter adapter) {}

  /**
   * The byte parameter is unused; this constructor only forwards to the private one.
   */
  BxhVideoViewHolder(BxhVideoAdapter adapter, byte unused) {
    this(adapter);
  }
}
