/*
 * Caches the FrameLayout with id top_bar_ads from a RecyclerView row, so an adapter can place ad
 * content into that slot.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import vn.cyrarex.nhaccuatui.R;

public final class AdsViewHolder extends RecyclerView.ViewHolder
{

    public FrameLayout adsLayout;

    public AdsViewHolder(View itemView)
    {
        super(itemView);

        adsLayout = (FrameLayout)itemView.findViewById(R.id.top_bar_ads);
    }
}
