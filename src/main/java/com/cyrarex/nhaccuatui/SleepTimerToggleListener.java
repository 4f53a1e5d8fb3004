/*
 * Shows the timer controls when the sleep timer switch is turned on. Turning it off hides them,
 * cancels any pending alarm, and resets the label, seek bar and stored left time to zero.
 */
package com.cyrarex.nhaccuatui;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

final class SleepTimerToggleListener implements OnCheckedChangeListener {
	private SettingActivity activity;

	SleepTimerToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean checked) {
		if (checked) {
			activity.adjustTimerLayout.setVisibility(View.VISIBLE);
		} else {
			activity.adjustTimerLayout.setVisibility(View.GONE);

			// With no intent yet, there is no alarm to cancel through it.
			if (activity.alarmIntent != null) {
				AlarmManager alarmManager = (AlarmManager) activity
						.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(activity.alarmIntent);
			}

			activity.leftTimeTxt.setText(TrackingUtils
					.formatTime(0L));
			// Setting progress to 0 can trigger the seek bar's change listener, which also sets
			// timerMillis back to 0.
			activity.timerSeekBar.setProgress(0);
			AppUtils.setAlarmLeftTime(activity, 0L);
		}
	}
}
