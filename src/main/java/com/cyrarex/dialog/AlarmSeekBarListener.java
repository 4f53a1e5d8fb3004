/*
 * Turns the seek bar position into a sleep alarm on the owning AlarmDialog, reading progress as
 * minutes. While the thumb is dragged, it only updates the dialog's leftTimeMillis and its label.
 * On release, it cancels or creates the dialog's alarm PendingIntent and then either schedules the
 * alarm or stores a zero remaining time.
 */
package com.cyrarex.dialog;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

final class AlarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private AlarmDialog dialog;

    AlarmSeekBarListener(AlarmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in minutes: 15 gives 15 * 60 * 1000 = 900000 ms.
        this.dialog.leftTimeMillis = progress * 60 * 1000;
        this.dialog.leftTimeTxt.setText(TrackingUtils.formatTime(this.dialog.leftTimeMillis));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        AlarmManager alarmManager = (AlarmManager)dialog.getActivity().getSystemService(Context.ALARM_SERVICE);
        // An earlier alarm is cancelled before rescheduling, so one pending alarm remains; the
        // first release creates the intent instead.
        if(dialog.alarmIntent != null) {
            alarmManager.cancel(dialog.alarmIntent);
        }
        else {
            dialog.alarmIntent = AppUtils.createAlarmIntent(dialog.getActivity());
        }

        if(dialog.leftTimeMillis > 0) {
            // RTC_WAKEUP fires at wall-clock now plus the chosen delay and wakes the device if it
            // is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + dialog.leftTimeMillis, dialog.alarmIntent);
            AppUtils.setAlarmLeftTime(dialog.getActivity(), dialog.leftTimeMillis);
            Toast.makeText(dialog.getActivity(), R.string.set_alarm, Toast.LENGTH_SHORT).show();
        }
        else {
            // A zero value leaves any earlier alarm cancelled and saves 0 as the remaining time.
            AppUtils.setAlarmLeftTime(dialog.getActivity(), dialog.leftTimeMillis);
        }
    }
}
