/*
 * Keeps a generic list of rows for an Android list widget, and subclasses supply the row views.
 * replaceItems clears the list and then appends, while addItems only appends. Either method
 * notifies observers while notifyOnChange is set. Changes to the list run under a private lock,
 * while getCount and getItem read the list directly.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
  /**
   * Guards the clear and addAll calls on items.
   */
  private final Object lock = new Object();
  /**
   * When true, replaceItems and addItems call notifyDataSetChanged after changing the list.
   */
  private boolean notifyOnChange = true;
  protected LayoutInflater inflater;
  protected List<T> items;
  protected Context context;

  public BaseListAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    this.items = new ArrayList();
  }

  /**
   * Notifies once after clearing and again inside addItems, so a non-null list causes two
   * notifications. A null list leaves the adapter empty.
   */
  public final void replaceItems(List<T> paramList)
  {
    synchronized (this.lock) {
      this.items.clear();
    }
    if (this.notifyOnChange) notifyDataSetChanged();
    addItems(paramList);
  }

  public final void addItems(List<T> paramList)
  {
    if (paramList != null) {
      synchronized (this.lock) {
        this.items.addAll(paramList);
      }
      if (this.notifyOnChange) notifyDataSetChanged();
    }
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public T getItem(int paramInt) {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The row position doubles as its id.
    return paramInt;
  }
}
