/*
 * Base RecyclerView adapter over a growable list. Items are appended or cleared, and each change
 * is followed by a full data-set refresh.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.cyrarex.logging.Logger;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public final void addItems(List<T> items) {
        Logger.log("addMoreItems");
        // The items are appended to the existing list, so successive pages accumulate in order.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
