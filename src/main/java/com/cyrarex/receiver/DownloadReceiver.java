/*
 * Reacts to download broadcasts. An insufficient-space broadcast shows a warning and cancels that
 * download, and a completion broadcast looks up the download's status in the system
 * DownloadManager. For the download held in the shared pendingDownloadId, success marks the song
 * and video as downloaded and hands the local file on, while failure deletes the song and cancels
 * the download. In every case it then posts DownloadFinishedEvent, clears the pending id and sends
 * a download broadcast. Other completed downloads only get their video status updated or are
 * cancelled.
 */
package com.cyrarex.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.cyrarex.app.AppSettings;
import com.cyrarex.event.DownloadFinishedEvent;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public class DownloadReceiver extends BroadcastReceiver {
    public DownloadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger.log("onReceive " + intent.getAction());
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id defaults to -1 when the extra is absent. A cleared pendingDownloadId is also
            // -1, so such a broadcast takes the pending-download branch.
            long referenceId = intent.getLongExtra("extra_download_id", -1);
            switch (intent.getAction()) {
                case "com.novoda.downloadmanager.DOWNLOAD_INSUFFICIENT_SPACE":
                    AppUtils.showToast(context, context.getResources().getString(R.string.maydahetdungluongluutru));
                    AppUtils.cancelDownload(context, referenceId);
                    break;
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    long currentId = AppSettings.getInstance().pendingDownloadId;
                    Logger.log("onReceive - currentId " + currentId);
                    Logger.log("onReceive - referenceId " + referenceId);
                    try {
                        // Only the download being tracked gets the full bookkeeping below.
                        if (currentId == referenceId) {
                            Logger.log("onReceive - currentId == referenceId " + referenceId);
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(referenceId);
                            Cursor c = downloadManager.query(query);
                            try {
                                if ((c != null) && (c.moveToFirst())) {
                                    int status = c.getInt(c.getColumnIndex("status"));
                                    // status 8 means successful, 16 means failed
                                    if (status == 8) {
                                        // The song record is identified by the download id
                                        // converted to text.
                                        OfflineCache.getInstance(context).updateDownloadedSongSuccess("" + referenceId);
                                        OfflineCache.getInstance(context).updateVideoDownloadStatus(referenceId, 8);
                                        String filePath = c.getString(c.getColumnIndex("local_filename"));
                                        AppUtils.handleDownloadedFile(filePath);
                                    } else if (status == 16) {
                                        OfflineCache.getInstance(context).deleteSong("" + referenceId);
                                        AppUtils.cancelDownload(context, referenceId);
                                    }
                                }
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                                // This runs after any outcome, including a missing row or an
                                // unknown status, so listeners are notified and the pending slot
                                // is freed even when nothing was updated.
                                EventBus.getDefault().post(new DownloadFinishedEvent());
                                AppSettings.getInstance().pendingDownloadId = -1;
                                AppUtils.sendDownloadBroadcast(context);
                            }
                        } else {
                            Logger.log("onReceive - currentId != referenceId " + referenceId);
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(referenceId);
                            Cursor c = downloadManager.query(query);
                            try {
                                if ((c != null) && (c.moveToFirst())) {
                                    int status = c.getInt(c.getColumnIndex("status"));
                                    // Unlike the pending branch, success here updates only the
                                    // video status, and failure cancels the download without
                                    // deleting a song.
                                    if (status == 8) {
                                        OfflineCache.getInstance(context).updateVideoDownloadStatus(referenceId, 8);
                                    } else if (status == 16) {
                                        AppUtils.cancelDownload(context, referenceId);
                                    }
                                }
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Errors from the query or the cache are printed. In the pending branch,
                        // the finally block has already reset the pending id by this point.
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
