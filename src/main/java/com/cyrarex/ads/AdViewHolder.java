/*
 * Holds an ad row and finds the LinearLayout with id adLayout that receives the ad view; the cast
 * fails if that view is another type.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import vn.cyrarex.nhaccuatui.R;

public final class AdViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout adLayout;
    public AdViewHolder(View itemView) {
        super(itemView);
        adLayout = (LinearLayout) itemView.findViewById(R.id.adLayout);
    }
}
