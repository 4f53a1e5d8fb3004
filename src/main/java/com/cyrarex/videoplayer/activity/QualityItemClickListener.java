/*
 * Handles taps in the quality list. Tapping the current quality only closes the panel. An item
 * with id -1 makes a non-power user confirm a power-user request, and any other item switches
 * quality and closes the panel.
 */
package com.cyrarex.videoplayer.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dialog.ConfirmDialog;

import vn.cyrarex.nhaccuatui.R;

final class QualityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so PowerUserDialogListener can reach the activity.
     */
    final VideoPlayerActivity activity;

    QualityItemClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.selectedQualityIndex == position) {
            activity.setLayoutVisible(activity.qualityLayout, false);
        } else {
            if (!AppSettings.getInstance().isPowerUser && id == -1L) {
                // The selection is left unchanged and the quality panel stays open while this
                // dialog shows.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getString(R.string.request_power_user));
                confirmDialog.setCallback(new PowerUserDialogListener(this));
                confirmDialog.getWindow().setFlags(8, 8);
                confirmDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                confirmDialog.show();
            } else {
                // The new index is stored before changeQuality is called, and only then is the
                // panel hidden.
                activity.selectedQualityIndex = position;
                activity.changeQuality(true);
                activity.setLayoutVisible(activity.qualityLayout, false);
            }
        }
    }
}
