/*
 * Drives the sleep timer from the settings seek bar. While dragging, the progress in minutes
 * becomes timerMillis and the remaining-time label. When the drag ends, any earlier alarm is
 * cancelled and a new wake-up alarm is set for that long from now, with the left time stored in
 * settings.
 */
package com.cyrarex.nhaccuatui;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

final class SleepTimerSeekBarListener
        implements OnSeekBarChangeListener {
    private SettingActivity activity;

    SleepTimerSeekBarListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
        // For example, 30 minutes gives 1,800,000 ms.
        activity.timerMillis = progress * 60 * 1000;
        activity.leftTimeTxt.setText(TrackingUtils.formatTime(activity.timerMillis));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar arg0) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The first time through, the intent is created instead of cancelled. It is kept on the
        // activity so later drags and the toggle listener cancel the same alarm.
        if (activity.alarmIntent != null)
            alarmManager.cancel(activity.alarmIntent);
        else
            activity.alarmIntent = AppUtils.createAlarmIntent(activity);

        // Zero minutes leaves the alarm cancelled and sets none; the stored left time is reset to
        // zero as well.
        if (activity.timerMillis > 0) {
            // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + activity.timerMillis,
                    activity.alarmIntent);
            AppUtils.setAlarmLeftTime(activity, activity.timerMillis);
            Toast.makeText(activity, R.string.set_alarm, Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.setAlarmLeftTime(activity, 0L);
        }
    }
}
