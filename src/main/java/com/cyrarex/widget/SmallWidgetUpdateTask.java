/*
 * Builds one RemoteViews per widget id on the small layout and pushes it to the AppWidgetManager
 * inside the loop, so each widget updates as soon as its views are ready. With a current song the
 * layout gets five click intents, the title and singer, and play/pause and play-mode icons read
 * from the service; with no song the empty layout gets only open-activity clicks. Artwork travels
 * as progress: the worker publishes the URL with its views and id, and onProgressUpdate hands them
 * to Glide. After the loop, onPostExecute pushes the last widget's views once more.
 */
package com.cyrarex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.cyrarex.model.SongObject;
import com.cyrarex.service.PlayerService;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

/**
 * Rebuilds each small app widget on a worker thread from the SongObject that
 * PlayerService.getCurrentSong() returns. Cover art is loaded afterwards through Glide on the UI
 * thread.
 */
public final class SmallWidgetUpdateTask extends AsyncTask {
    /**
     * How many leading entries of appWidgetIds to update; it must not exceed the array's length,
     * because the id is read before the try block.
     */
    private int count;
    private int[] appWidgetIds;
    /**
     * After the loop this holds the last id processed, the only widget onPostExecute touches.
     */
    private int widgetId;
    private Context context;
    private AppWidgetManager appWidgetManager;
    private RemoteViews remoteViews;

    public SmallWidgetUpdateTask(Context context, int count, int[] appWidgetIds, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetIds = appWidgetIds;
        this.appWidgetManager = appWidgetManager;
        this.count = count;
    }

    /**
     * Always returns true. Each widget has its own try block, so an exception for one id is
     * printed and the loop continues with the next.
     */
    private Boolean updateWidgets() {
        for (int i = 0; i < count; i++) {
            Logger.log("doInBackground " + i);
            // widgetId and remoteViews are fields because onPostExecute reads
            // them from the UI thread. Each iteration overwrites both.
            widgetId = appWidgetIds[i];
            try {
                // The service and its current song are read again for every id, so widgets in one
                // run can show different states if playback changes mid-loop.
                PlayerService service = PlayerService.getInstance();
                // With no service instance no views are built on this pass, and the push below
                // sends whatever remoteViews already holds.
                if (service != null) {
                    SongObject song = service.getCurrentSong();
                    if (song != null) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_small);

                        // All five PendingIntents use request code 0 and no flags; they stay
                        // separate because PendingIntent matching compares intent actions, and
                        // each action string differs.
                        Intent play_pause = new Intent();
                        play_pause.setAction("ht.nct.ACTION_PLAY_PAUSE");
                        PendingIntent play_pause_intent = PendingIntent.getService(context.getApplicationContext(), 0,
                                play_pause, 0);
                        Intent next = new Intent();
                        next.setAction("ht.nct.ACTION_NEXT");
                        PendingIntent next_intent = PendingIntent.getService(context.getApplicationContext(), 0, next, 0);

                        Intent prev = new Intent();
                        prev.setAction("ht.nct.ACTION_PREV");
                        PendingIntent prev_intent = PendingIntent.getService(context.getApplicationContext(), 0, prev, 0);

                        Intent mode = new Intent();
                        mode.setAction("ht.nct.ACTION_CHANGE_MODE");
                        PendingIntent change_mode_intent = PendingIntent.getService(context.getApplicationContext(), 0,
                                mode, 0);

                        Intent open = new Intent();
                        open.setAction("ht.nct.ACTION_OPEN_ACTIVITY");
                        PendingIntent open_intent = PendingIntent.getService(context.getApplicationContext(), 0, open, 0);

                        remoteViews.setOnClickPendingIntent(R.id.widget_bnt_play, play_pause_intent);
                        remoteViews.setOnClickPendingIntent(R.id.widget_bnt_back, prev_intent);
                        remoteViews.setOnClickPendingIntent(R.id.widget_bnt_next, next_intent);
                        remoteViews.setOnClickPendingIntent(R.id.widget_bnt_play_mode, change_mode_intent);
                        remoteViews.setOnClickPendingIntent(R.id.widget_image, open_intent);

                        remoteViews.setImageViewResource(R.id.widget_bnt_play, R.drawable.widget_play_press);

                        remoteViews.setTextViewText(R.id.widget_tv_title, song.getSongTitle());
                        remoteViews.setTextViewText(R.id.widget_tv_singer, song.getSingerName());
                        // The image is not fetched on this thread. publishProgress hands the URL,
                        // these views and this widget id to onProgressUpdate, which runs on the UI
                        // thread. A null or empty URL shows the default artwork.
                        if (!TextUtils.isEmpty(song.getImage())) {
                            // Because publishProgress takes varargs, this array itself arrives as
                            // the progress values: index 0 is the URL, 1 the RemoteViews built in
                            // this pass, 2 the widget id boxed as an Integer.
                            Object[] urls = new Object[] {song.getImage(), remoteViews, widgetId};
                            publishProgress(urls);
                        } else {
                            remoteViews.setImageViewResource(R.id.widget_image, R.drawable.default_nhaccuatui);
                        }

                        if (service.isPlaying()) {
                            remoteViews.setImageViewResource(R.id.widget_bnt_play, R.drawable.widget_pause_press);
                        } else {
                            remoteViews.setImageViewResource(R.id.widget_bnt_play, R.drawable.widget_play_press);
                        }

                        // change mode
                        final int mode_action = service.getPlayMode();
                        // Mode 1 shows the repeat-single icon, 2 repeat-all, 0 the play-all icon
                        // and 3 random; any other value sets no icon, leaving the layout's own.
                        if (mode_action == 1) {
                            remoteViews.setImageViewResource(R.id.widget_bnt_play_mode, R.drawable.btn_playing_mode_repeat_single);
                        } else if (mode_action == 2) {
                            remoteViews.setImageViewResource(R.id.widget_bnt_play_mode, R.drawable.btn_playing_mode_repeat_all);
                        } else if (mode_action == 0) {
                            remoteViews.setImageViewResource(R.id.widget_bnt_play_mode, R.drawable.btn_playing_mode_all);
                        } else if (mode_action == 3) {
                            remoteViews.setImageViewResource(R.id.widget_bnt_play_mode, R.drawable.btn_playing_mode_random);
                        }
                    } else {
                        // With no current song the empty layout is used and only the title and
                        // image open the activity; no playback intents are attached.
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_empty);

                        Intent open = new Intent();
                        open.setAction("ht.nct.ACTION_OPEN_ACTIVITY");
                        PendingIntent open_intent = PendingIntent.getService(context.getApplicationContext(), 0, open, 0);
                        remoteViews.setOnClickPendingIntent(R.id.widget_tv_title, open_intent);
                        remoteViews.setOnClickPendingIntent(R.id.widget_image, open_intent);
                    }

                }
                // Push update for this widget to the home screen
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return updateWidgets();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // result is the Boolean from updateWidgets, so this cast always holds.
        super.onPostExecute((Boolean) result);
        // Push update for this widget to the home screen
        if (appWidgetManager != null) {
            // Re-sends only the last widget's id and views; every earlier widget was already
            // pushed inside the loop.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Runs on the UI thread for each published URL, possibly while the worker is still building
     * later widgets. It reads only the published array, never the widgetId and remoteViews fields,
     * so each image goes to the widget it was published for even after those fields move on.
     */
    @Override
    public final void onProgressUpdate(Object[] images) {
        // The only publishProgress call passes the URL, the views and the widget id, in that
        // order.
        String url = (String) images[0];
        super.onProgressUpdate(images);
        Logger.log("onProgressUpdate image " + url);
        // AppWidgetTarget pushes the loaded bitmap to the widget itself, so no updateAppWidget
        // call follows. It writes into the views and widget id published with the URL.
        Glide.with(context).load(url).asBitmap().into(new AppWidgetTarget(context, (RemoteViews) images[1], R.id.widget_image, (Integer) images[2]));
    }
}
