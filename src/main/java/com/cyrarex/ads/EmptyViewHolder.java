/*
 * ViewHolder that only wraps its item view, for rows with no bound fields.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
