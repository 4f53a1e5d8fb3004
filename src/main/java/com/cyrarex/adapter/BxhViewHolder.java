/*
 * Caches the views of one Top20Adapter row: name, count, subtitle, title, image, rank and the row
 * layout. The fields start null and are assigned by whoever builds the holder.
 */
package com.cyrarex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BxhViewHolder {
  public TextView nameView;
  public TextView countView;
  public TextView subtitleView;
  public TextView titleView;
  public ImageView imageView;
  public TextView indexView;
  public LinearLayout rowLayout;

  private BxhViewHolder(Top20Adapter adapter) {}

  /**
   * The byte parameter is unused; this package-visible constructor only forwards to the private
   * one.
   */
  BxhViewHolder(Top20Adapter adapter, byte unused) {
    this(adapter);
  }
}
