/*
 * Turns a JSON list of local notifications from the server into alarms. The response is parsed
 * with Gson into NotificationLocalData. Each entry whose push time is still ahead is scheduled
 * through AlarmManager to broadcast an ALARM_LOCAL_PUSH intent to AlarmReceiver, which carries the
 * entry's id, reference id, type and message as extras.
 */
package com.cyrarex.nhaccuatui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.NotificationLocalData;
import com.cyrarex.service.AlarmReceiver;
import com.cyrarex.logging.Logger;

final class LocalNotificationHandler extends TextHttpResponseHandler {
    private NCTActivity activity;

    LocalNotificationHandler(NCTActivity nctActivity) {
        activity = nctActivity;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
        try {
            Logger.log(responseString);

            Gson gson = new Gson();
            NotificationLocalData result = gson.fromJson(responseString, NotificationLocalData.class);

            AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // A null result, a null list or an empty list schedules nothing.
            if (result != null && result.localNotification != null && result.localNotification.size() > 0) {
                for (int i = 0; i < result.localNotification.size(); i++) {
                    // Only schedule notifications whose push time is still in the future
                    if (result.localNotification.get(i).TimePush > System.currentTimeMillis()) {
                        Intent intent = new Intent(activity, AlarmReceiver.class);
                        intent.setAction("ALARM_LOCAL_PUSH");
                        intent.putExtra("LOCAL_ID", result.localNotification.get(i).Id);
                        intent.putExtra("NOTIFICATION_LOCAL_ID_ITEM", result.localNotification.get(i).RefId);
                        intent.putExtra("NOTIFICATION_LOCAL_TYPE", result.localNotification.get(i).Type);
                        intent.putExtra("LOCAL_PUSH_MSG", result.localNotification.get(i).Message);
                        // The entry's Id is the PendingIntent request code. With
                        // FLAG_CANCEL_CURRENT, a repeated Id replaces the earlier PendingIntent
                        // instead of adding a second alarm, while distinct Ids get separate
                        // alarms.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, result.localNotification.get(i).Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                        // RTC_WAKEUP reads TimePush as wall-clock milliseconds, the same unit it
                        // was compared against above, and wakes the device when the time comes.
                        am.set(AlarmManager.RTC_WAKEUP, result.localNotification.get(i).TimePush, pendingIntent);
                    }
                }
            }
        } catch (Exception e) {
            // A parse or scheduling error is printed, and any entries after the failing one are
            // not scheduled.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        // A failed request only logs the body and schedules nothing.
        Logger.log(responseString);
    }
}
