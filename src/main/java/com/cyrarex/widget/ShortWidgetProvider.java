package com.cyrarex.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Home-screen widget with the large layout. ShortWidgetUpdateTask builds its views from the
 * player service, which also runs the task whenever the playing song or state changes.
 */
public class ShortWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new ShortWidgetUpdateTask(context, appWidgetIds.length, appWidgetIds, appWidgetManager).execute();
    }
}
