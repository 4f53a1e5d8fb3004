package com.cyrarex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.event.TimerEvent;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;

/**
 * Receives the alarms the app sets: ALARM_OFF_MUSIC when the sleep timer runs out, and
 * ALARM_LOCAL_PUSH for each scheduled local notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug("AlarmReceiver onReceive " + action);
		if ("ALARM_OFF_MUSIC".equals(action)) {
			// The music stops and the timer is cleared; an open timer dialog resets its views.
			Intent pause = new Intent(context, PlayerService.class);
			pause.setAction("ht.nct.ACTION_PAUSE");
			context.startService(pause);
			AppUtils.setAlarmLeftTime(context, 0);
			EventBus.getDefault().post(new TimerEvent());
		} else if ("ALARM_LOCAL_PUSH".equals(action)) {
			int localId = intent.getIntExtra("LOCAL_ID", 0);
			TrackingUtils.showLocalNotification(context, localId, intent.getStringExtra("NOTIFICATION_LOCAL_ID_ITEM"),
					intent.getStringExtra("NOTIFICATION_LOCAL_TYPE"), intent.getStringExtra("LOCAL_PUSH_MSG"));
			// The server is told the notification was shown; its reply is not used.
			DataLoader.postNotificationViewed("" + localId, new EmptyResponseHandler(this));
		}
	}
}
