package com.cyrarex.nhaccuatui;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

final class OfflineBackgroundToggleListener implements View.OnClickListener {
    private OfflineActivity activity;

    OfflineBackgroundToggleListener(OfflineActivity offlineActivity) {
        activity = offlineActivity;
    }

    /**
     * Shows the pressed background while edit mode is on (hasSelection), the normal one otherwise;
     * nothing changes if listFragment is null.
     */
    @Override
    public final void onClick(View v) {
        if (activity.listFragment != null) {
            if (activity.listFragment.hasSelection()) {
                activity.leftButton.setBackgroundResource(R.drawable.bt_detail_left_press);
            } else {
                activity.leftButton.setBackgroundResource(R.drawable.bt_detail_left_nor);
            }
        }
    }
}
