/*
 * Starts a video download for a stream chosen earlier, once the confirm dialog returns a positive
 * option.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.model.StreamURLObject;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

final class DownloadOptionListener implements ConfirmDialogListener {

    private VideoPlayerActivity activity;
    /**
     * Raw list of StreamURLObject entries; index picks the entry whose type and linkDownload are
     * used.
     */
    private ArrayList streamList;
    private int index;

    DownloadOptionListener(VideoPlayerActivity activity, ArrayList streamList, int index) {
        this.activity = activity;
        this.streamList = streamList;
        this.index = index;
    }

    @Override
    public void onConfirmDialogResult(int option) {
        // Zero or a negative option does nothing. A positive option starts the download and shows
        // a toast with the video title.
        if (option > 0) {
            AppUtils.downloadVideo(activity, activity.video, ((StreamURLObject)streamList.get(index)).type, ((StreamURLObject)streamList.get(index)).linkDownload);
            AppUtils.showToast(activity, activity.getResources().getString(R.string.status_download_video, activity.video.getVideoTitle()));
        }
    }
}
