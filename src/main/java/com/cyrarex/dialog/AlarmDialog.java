/*
 * Shows a timer dialog with the remaining time as text, a toggle that shows or hides the
 * adjustment area, and a seek bar counted in minutes. onCreateView restores the remaining time
 * from the PREF_ALARM_LEFT_TIME preference. It then attaches AlarmToggleListener and
 * AlarmSeekBarListener, which reach back into the package-private fields. Between onCreateView and
 * onDestroyView the dialog is registered on the default EventBus, and a TimerEvent resets the view
 * to its off state.
 */
package com.cyrarex.dialog;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrarex.event.TimerEvent;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import de.greenrobot.event.EventBus;

import vn.cyrarex.nhaccuatui.R;

public class AlarmDialog extends DialogFragment {

    /**
     * Bound fields must not be private, because AlarmDialog$$ViewBinder assigns them directly and
     * the listener classes in this package read them.
     */
    @Bind(R.id.txt_left_time)
    TextView leftTimeTxt;
    @Bind(R.id.toggle_button)
    ToggleButton timerToogleButton;
    @Bind(R.id.seek_bar)
    SeekBar timerSeekBar;
    @Bind(R.id.view_adjust_timer)
    RelativeLayout adjustTimerLayout;
    /**
     * Pending intent from AppUtils.createAlarmIntent. AlarmToggleListener cancels it through
     * AlarmManager when the toggle is switched off.
     */
    PendingIntent alarmIntent;
    long leftTimeMillis;
    private CompoundButton.OnCheckedChangeListener toggleListener = new AlarmToggleListener(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new AlarmSeekBarListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alarm, container, false);
        ButterKnife.bind(this,view);
        alarmIntent = AppUtils.createAlarmIntent(getActivity());
        leftTimeMillis = AppUtils.getLongPref(getActivity(), "PREF_ALARM_LEFT_TIME", 0L);
        if (leftTimeMillis > 0) {
            leftTimeTxt.setText(TrackingUtils.formatTime(leftTimeMillis));
            // seek bar progress is measured in minutes
            int defaultValue = (int) (leftTimeMillis / 60000);
            // Integer division truncates: 5,400,000 ms becomes 90, and 119,999 ms becomes 1.
            timerSeekBar.setProgress(defaultValue);
        } else {
            // Also turns a negative stored value into 0.
            leftTimeMillis = 0;
            leftTimeTxt.setText(TrackingUtils.formatTime(0));
        }
        adjustTimerLayout.setVisibility(View.VISIBLE);
        // setChecked runs before the listener is attached, so this initial state does not trigger
        // AlarmToggleListener's cancel-and-reset path.
        timerToogleButton.setChecked(true);
        timerToogleButton.setOnCheckedChangeListener(toggleListener);
        timerSeekBar.setOnSeekBarChangeListener(seekListener);
        // Pairs with the unregister in onDestroyView, so the dialog only receives events while its
        // views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no TimerEvent is delivered after the view fields are
        // nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * EventBus runs this on the main thread because of the method name, so touching views is
     * allowed. If the toggle was on, setChecked(false) fires toggleListener. That listener also
     * cancels the alarm and stores a zero left time.
     */
    public void onEventMainThread(TimerEvent timerEvent) {
        if (timerEvent != null) {
            adjustTimerLayout.setVisibility(View.GONE);
            timerToogleButton.setChecked(false);
            leftTimeTxt.setText(TrackingUtils.formatTime(0));
            timerSeekBar.setProgress(0);
        }
    }


}
