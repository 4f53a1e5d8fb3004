/*
 * Opens BXHDetailActivity for a chart row. It passes the adapter's current selectedType as
 * "filter_list_nation" and the music type fixed at construction as "type_music".
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.BXHDetailActivity;

final class BxhItemClickListener implements View.OnClickListener {
  private Top20Adapter adapter;
  private int musicType;

  BxhItemClickListener(Top20Adapter paramTop20Adapter, int paramInt) {
    this.adapter = paramTop20Adapter;
    this.musicType = paramInt;
  }

  @Override
  public final void onClick(View paramView) {
    Context localContext = this.adapter.context;
    // selectedType is read when the click happens, not at construction, so a filter change made on
    // the adapter after the listener was created is still reflected.
    int i = this.adapter.selectedType;
    int j = this.musicType;
    Intent localIntent = new Intent(localContext, BXHDetailActivity.class);
    localIntent.putExtra("filter_list_nation", i);
    localIntent.putExtra("type_music", j);
    localContext.startActivity(localIntent);
  }
}
