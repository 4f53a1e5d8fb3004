/*
 * Reacts to AlarmDialog's toggle. Switching on reveals the adjustment area. Switching off hides
 * it, cancels the dialog's pending alarm, and resets the shown time, the seek bar and the stored
 * left time to zero.
 */
package com.cyrarex.dialog;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

final class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {

    private AlarmDialog dialog;

    AlarmToggleListener(AlarmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            dialog.adjustTimerLayout.setVisibility(View.VISIBLE);
        } else {
            dialog.adjustTimerLayout.setVisibility(View.GONE);
            // alarmIntent comes from AppUtils.createAlarmIntent and is only handed to
            // AlarmManager.cancel when it is set.
            if (dialog.alarmIntent != null) {
                AlarmManager alarmManager = (AlarmManager) dialog.getActivity().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(dialog.alarmIntent);
            }
            dialog.leftTimeTxt.setText(TrackingUtils.formatTime(0));
            dialog.timerSeekBar.setProgress(0);
            // Storing 0 makes the next AlarmDialog.onCreateView take its zero branch.
            AppUtils.setAlarmLeftTime(dialog.getActivity(),0);
        }
    }
}
