/*
 * Hands the index picked in a download-choice dialog straight to the activity's startDownload,
 * without checking it.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.dialog.DownloadChoiceListener;

final class ItemSelectListener implements DownloadChoiceListener {
    private VideoPlayerActivity activity;

    ItemSelectListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(int choice) {
        activity.startDownload(choice);
    }
}
