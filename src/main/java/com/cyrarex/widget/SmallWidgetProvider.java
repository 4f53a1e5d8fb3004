package com.cyrarex.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Home-screen widget with the small layout. SmallWidgetUpdateTask builds its views from the
 * player service, which also runs the task whenever the playing song or state changes.
 */
public class SmallWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new SmallWidgetUpdateTask(context, appWidgetIds.length, appWidgetIds, appWidgetManager).execute();
    }
}
