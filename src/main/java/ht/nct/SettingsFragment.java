/*
 * Settings screen with three rows: a sleep timer, the magic key switch and logout. For the timer,
 * the wheels pick a duration and OK schedules a wake-up alarm that broadcasts to AlarmReceiver. OK
 * also stores the timer through Utils.setTimer and starts mUpdateTimer, which redraws the
 * remaining time about every 900 ms from mTimer and mOldTime. Cancel, or unchecking the first
 * row's toggle, cancels the same PendingIntent, clears the stored timer and shows the wheels
 * again. On creation, a timer flagged in "TimerPreference" is restored so its countdown continues.
 */
package ht.nct;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ht.nct.application.NCTApplication;
import ht.nct.customview.ScrollingTextView;
import ht.nct.service.AlarmReceiver;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import vn.cyrarex.nhaccuatui.R;

public class SettingsFragment extends FragmentActivity {

    private ListView mContent;
    private DataAdapter mDataAdapter;
    /**
     * Row titles in display order. Their indexes 0, 1 and 2 are the positions that getView and the
     * item click listener switch on, and DataAdapter holds this same list.
     */
    private ArrayList<String> mCommandData = new ArrayList<>();
    private LinearLayout mTimerLayout;
    private TextView mInfo;
    /**
     * Timer length in milliseconds, where 0 means no timer. getView shows the first toggle as
     * checked only when this is above 0.
     */
    private long mTimer = 0;
    /**
     * Magic key switch state, loaded from the "MagicKey" store and flipped by the second row's
     * toggle.
     */
    private boolean mMagicKey = false;

    private ScrollingTextView mTitle;
    private WheelView mHourWheel;
    private WheelView mMinsWheel;
    private PendingIntent mAlarmSender;
    private NCTApplication mApplication;
    private Button mOkBtn;
    private Button mCancelBtn;

    /**
     * Wall-clock time when the timer was started, in milliseconds. The remaining time is mTimer
     * minus the time elapsed since this moment.
     */
    private long mOldTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_fragment);

        mContent = (ListView) findViewById(R.id.content);
        mTitle = (ScrollingTextView) findViewById(R.id.name);
        mTimerLayout = (LinearLayout) findViewById(R.id.timer);
        mInfo = (TextView) findViewById(R.id.info);
        mApplication = (NCTApplication) getApplication();

        mTitle.setText(getString(R.string.setting));

        mCommandData.add(getString(R.string.alarm));
        mCommandData.add(getString(R.string.magic_key));
        mCommandData.add(getString(R.string.exituser));

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = getSharedPreferences("MagicKey", 0);
        mMagicKey = pref.getBoolean("SHOW", false);
        mDataAdapter = new DataAdapter(this, mCommandData);
        mContent.setAdapter(mDataAdapter);
        mContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {


                // Only the logout row acts on a row click; rows 0 and 1 are driven by their
                // toggles in getView.
                switch (pos) {
                    case 2:
                        // Log the user out
                        Utils.setAccount(SettingsFragment.this,
                            "", "", "", "");

                        // After the stored account is blanked, this clears the in-memory user,
                        // sends empty device info and calls Utils.earseFacebookAccount, then
                        // confirms with a toast.
                        mApplication.mUser = "";
                        Utils.updateDeviceInfo(SettingsFragment.this, "");
                        Utils.earseFacebookAccount(SettingsFragment.this);
                        Toast.makeText(SettingsFragment.this, getString(R.string.logout), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        mHourWheel = (WheelView) findViewById(R.id.hour);
        // The hour wheel runs from 0 to 6; because its minimum is 0, the item index equals the
        // number of hours.
        mHourWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 6, "%02d hour"));

        mMinsWheel = (WheelView) findViewById(R.id.mins);
        // Thirteen entries in 5-minute steps, so the item index times 5 gives the minutes, as the
        // OK handler computes.
        String items[] = new String[]{"0 min", "5 min", "10 min", "15 min", "20 min",
                "25 min", "30 min", "35 min", "40 min", "45 min", "50 min", "55 min",
                "60 min"};
        mMinsWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, items));

        Intent intent = new Intent(this, AlarmReceiver.class);
        // Uses a fixed request code 1 with the same intent, so every cancel call matches the alarm
        // set by OK, including one set during an earlier launch.
        mAlarmSender = PendingIntent.getBroadcast(this, 1, intent, 0);

        mOkBtn = (Button) findViewById(R.id.okBtn);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: hour item 1 and minute item 3 give (60 + 15) * 60 * 1000 = 4,500,000
                // ms. Both at 0 give 0, and the alarm is then set for the current moment.
                mTimer = (mHourWheel.getCurrentItem() * 60 + mMinsWheel.getCurrentItem() * 5) * 60 * 1000;
                mOldTime = System.currentTimeMillis();
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Cancels any alarm already scheduled with this PendingIntent before setting the
                // new one.
                if (mAlarmSender != null) am.cancel(mAlarmSender);
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mTimer, mAlarmSender);
                Toast.makeText(SettingsFragment.this, R.string.set_alarm, Toast.LENGTH_LONG).show();

                // The state is stored before the ticker starts. showAlarmInfo hides the wheels and
                // buttons so the countdown text takes their place.
                Utils.setTimer(SettingsFragment.this, true, mTimer, mOldTime);
                showAlarmInfo();
                mUpdateTimer.sendEmptyMessage(0);
            }
        });

        mCancelBtn = (Button) findViewById(R.id.cancelBtn);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting mTimer and then calling notifyDataSetChanged redraws the first row
                // with its toggle unchecked.
                mTimer = 0;
                mTimerLayout.setVisibility(View.GONE);
                mDataAdapter.notifyDataSetChanged();

                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                am.cancel(mAlarmSender);
                Toast.makeText(SettingsFragment.this, R.string.cancel_alarm, Toast.LENGTH_LONG).show();

                Utils.setTimer(SettingsFragment.this, false, 0, 0);
                showHourMinWheel();
                // Drops pending tick messages so the countdown text stops updating.
                mUpdateTimer.removeCallbacksAndMessages(null);
            }
        });

        SharedPreferences settings = getSharedPreferences("TimerPreference",
                Context.MODE_PRIVATE);

        // A stored running timer restores mTimer and mOldTime before the first tick, since
        // handleMessage computes the remaining time from both. The countdown resumes at the
        // current remaining time, which may already be 0 or less.
        boolean value = settings.getBoolean("TIMER", false);
        if (value) {
            mTimer = settings.getLong("TIME", 0);
            mOldTime = settings.getLong("OLDVALUE", 0);
            mTimerLayout.setVisibility(View.VISIBLE);
            showAlarmInfo();
            mUpdateTimer.sendEmptyMessage(0);
        } else {
            mTimer = 0;
            showHourMinWheel();
        }
    }

    private void showAlarmInfo() {
        mInfo.setVisibility(View.VISIBLE);
        mHourWheel.setVisibility(View.GONE);
        mMinsWheel.setVisibility(View.GONE);
        mOkBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
    }

    private void showHourMinWheel() {
        mInfo.setVisibility(View.GONE);
        mHourWheel.setVisibility(View.VISIBLE);
        mMinsWheel.setVisibility(View.VISIBLE);
        mOkBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);
    }

    // Refreshes the remaining time until the alarm fires
    private Handler mUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long newTimer = System.currentTimeMillis();
            // Example: with mTimer at 600,000 ms and 120,000 ms elapsed, 480,000 ms is shown.
            long time = newTimer - mOldTime;
            long remain = mTimer - time;
            mInfo.setText(getString(R.string.timer_stop, Utils.convertTime(remain)));
            // At or past zero the ticker stops after showing the final value. Otherwise it
            // reschedules itself in 900 ms, so it runs until the timer expires, is cancelled or
            // the activity is destroyed.
            if (remain <= 0) {
                mUpdateTimer.removeCallbacksAndMessages(null);
            } else {
                mUpdateTimer.sendEmptyMessageDelayed(0, 900);
            }
        }
    };

    public void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so handleMessage no longer runs after the activity is gone.
        if (mUpdateTimer != null) mUpdateTimer.removeCallbacksAndMessages(null);
    }

    /**
     * List adapter over the same ArrayList the activity passes in, so updateData and removeData
     * also change mCommandData.
     */
    public class DataAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> mData;
        private LayoutInflater inflater;

        public DataAdapter(Context context, ArrayList<String> data) {
            mContext = context;
            mData = data;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mData != null ? mData.size() : 0;
        }

        public void updateData(ArrayList<String> items) {
            mData.addAll(items);
            notifyDataSetChanged();
        }

        public void removeData() {
            mData.clear();
            notifyDataSetChanged();
        }

        public ArrayList<String> getData() {
            return mData;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the title.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder is created once per inflated view and reused. Each
            // call must therefore reset the visibility, checked state and listener for the row the
            // view now shows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.setting_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.name);
                holder.timerToggle = (ToggleButton) convertView.findViewById(R.id.timerToggle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(mData.get(position));
            if (position == 0) {
                holder.timerToggle.setVisibility(View.VISIBLE);
                if (mTimer > 0) {
                    holder.timerToggle.setChecked(true);
                } else {
                    holder.timerToggle.setChecked(false);
                }

                final ViewHolder holder1 = holder;
                holder.timerToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking the toggle only reveals the timer panel; no alarm is set until
                        // OK is pressed. Unchecking performs the same teardown as the Cancel
                        // button.
                        if (holder1.timerToggle.isChecked()) {
                            mTimerLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTimer = 0;
                            mTimerLayout.setVisibility(View.GONE);

                            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            am.cancel(mAlarmSender);
                            Toast.makeText(SettingsFragment.this, R.string.cancel_alarm, Toast.LENGTH_LONG).show();

                            Utils.setTimer(SettingsFragment.this, false, 0, 0);
                            showHourMinWheel();
                            mUpdateTimer.removeCallbacksAndMessages(null);
                        }
                    }
                });
            } else if (position == 1) {
                holder.timerToggle.setVisibility(View.VISIBLE);
                holder.timerToggle.setChecked(mMagicKey);

                final ViewHolder holder1 = holder;
                holder.timerToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches store the new toggle state through Utils.setMagicKey,
                        // keeping mMagicKey in step with what getView shows on a redraw.
                        if (holder1.timerToggle.isChecked()) {
                            mMagicKey = true;
                            Utils.setMagicKey(mContext, mMagicKey);
                        } else {
                            mMagicKey = false;
                            Utils.setMagicKey(mContext, mMagicKey);
                        }
                    }
                });
            } else {
                // Any other row, here logout, shows no toggle.
                holder.timerToggle.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the title and toggle views of one recycled row.
         */
        class ViewHolder {
            TextView title;
            ToggleButton timerToggle;
        }
    }
}
