package com.cyrarex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.cyrarex.app.AppSettings;
import com.cyrarex.event.DownloadFinishedEvent;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.util.AppUtils;
import com.novoda.downloadmanager.c_2;
import com.novoda.downloadmanager.lib.bc;
import com.novoda.downloadmanager.lib.v;

import de.greenrobot.event.EventBus;

import f.a.a_2;

import vn.cyrarex.nhaccuatui.R;

/**
 * Reacts to download manager broadcasts: it cancels downloads that ran out of space and settles
 * completed ones against the offline cache.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public DownloadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            a_2.a("onReceive " + intent.getAction());
            v downloadManager = c_2.a(context).a();
            // Defaults to -1 when the extra is absent, and that value is passed on as is.
            long referenceId = intent.getLongExtra("extra_download_id", -1);
            // Actions other than these two are ignored.
            switch (intent.getAction()) {
                case "com.novoda.downloadmanager.DOWNLOAD_INSUFFICIENT_SPACE":
                    AppUtils.showToast(context, context.getResources().getString(R.string.maydahetdungluongluutru));
                    // The user is told first, then the download is cancelled.
                    AppUtils.cancelDownload(context, referenceId);
                    break;
                case "com.novoda.downloadmanager.DOWNLOAD_COMPLETE":
                    long currentId = AppSettings.getInstance().currentDownloadId;
                    a_2.a("onReceive - currentId " + currentId);
                    a_2.a("onReceive - referenceId " + referenceId);
                    try {
                        // Only the download tracked as current updates song rows, posts the finish
                        // event and clears the tracker. Other ids only update video status or
                        // cancel.
                        if (currentId == referenceId) {
                            a_2.a("onReceive - currentId == referenceId " + referenceId);
                            bc query = new bc();
                            query.a(referenceId);
                            Cursor c = downloadManager.a(query);
                            // An empty cursor skips status handling, but the finish event and the
                            // reset below still run.
                            if ((c != null) && (c.moveToFirst())) {
                                int status = c.getInt(c.getColumnIndex("status"));
                                // status 8 means successful, 16 means failed
                                if (status == 8) {
                                    // The song row is keyed by the id as a string, while the video
                                    // status uses the long id.
                                    OfflineCache.getInstance(context).updateDownloadedSongSuccess("" + referenceId);
                                    OfflineCache.getInstance(context).updateVideoDownloadStatus(referenceId, 8);
                                    String filePath = c.getString(c.getColumnIndex("local_filename"));
                                    AppUtils.handleDownloadedFile(filePath);
                                } else if (status == 16) {
                                    // A failed song download removes its cached row before the
                                    // download is cancelled.
                                    OfflineCache.getInstance(context).deleteSong("" + referenceId);
                                    AppUtils.cancelDownload(context, referenceId);
                                }
                            }
                            // Closed before posting, so the cursor is released even when no row
                            // matched.
                            if (c != null) {
                                c.close();
                            }
                            EventBus.a().c(new DownloadFinishedEvent());
                            // Reset after handling so the tracker no longer points at this
                            // download.
                            AppSettings.getInstance().currentDownloadId = -1;
                            AppUtils.sendDownloadBroadcast(context);
                        } else {
                            a_2.a("onReceive - currentId != referenceId " + referenceId);
                            bc query = new bc();
                            query.a(referenceId);
                            Cursor c = downloadManager.a(query);
                            if ((c != null) && (c.moveToFirst())) {
                                int status = c.getInt(c.getColumnIndex("status"));
                                if (status == 8) {
                                    OfflineCache.getInstance(context).updateVideoDownloadStatus(referenceId, 8);
                                } else if (status == 16) {
                                    AppUtils.cancelDownload(context, referenceId);
                                }
                            }
                            if (c != null) {
                                c.close();
                            }
                        }
                    } catch (Exception ex) {
                        // Query errors are printed and dropped so the receiver returns normally.
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
