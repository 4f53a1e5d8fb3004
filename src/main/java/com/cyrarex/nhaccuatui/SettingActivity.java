package com.cyrarex.nhaccuatui;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dialog.CloudQualityDialog;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.dialog.DownloadQualityDialog;
import com.cyrarex.dialog.LanguageDialog;
import com.cyrarex.dialog.StreamingQualityDialog;
import com.cyrarex.dialog.SyncAllDialog;
import com.cyrarex.policy.AccountActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Settings: streaming, download and cloud quality, sync type, language, sleep timer, feedback, app
 * info, rating, clearing stored data, and login or logout. The value labels are set through
 * SettingHandler with the same codes the choice dialogs send.
 */
public class SettingActivity extends AccountActivity {

	TextView mMusicValueTxt, mDownloadValueTxt, mCloudValueTxt, txt_sync_all, txtLanguage, logoutTitle;
	View adjustTimerLayout;
	TextView leftTimeTxt;
	SeekBar timerSeekBar;
	PendingIntent alarmIntent;
	long timerMillis;
	private SettingHandler settingHandler = new SettingHandler(this);

	final void chooseListenQuality() {
		// An empty title keeps the dialog layout's own title.
		new StreamingQualityDialog(this, "", settingHandler).show();
	}

	final void chooseMusicQuality() {
		new DownloadQualityDialog(this, "", settingHandler).show();
	}

	final void chooseCloudQuality() {
		new CloudQualityDialog(this, "", settingHandler).show();
	}

	final void chooseSyncType() {
		new SyncAllDialog(this, "", settingHandler).show();
	}

	final void showDialogLanguage() {
		new LanguageDialog(this, "", settingHandler).show();
	}

	final void dialogLogout() {
		ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.confirm_logout));
		dialog.show();
		dialog.setListener(new LogoutDialogListener(this));
	}

	/**
	 * Signs out of the social accounts as well; the local account is reset by the caller.
	 */
	final void clearUserInfo() {
		logoutFacebook();
		signOutGoogle();
	}

	/**
	 * Shows the stored qualities and sync type; a logout resets the qualities a power user may
	 * have chosen.
	 */
	final void updateVipViews() {
		settingHandler.sendEmptyMessage(AppUtils.getIntPref("QUALITY_STREAMING", this) == 1 ? 10 : 11);
		settingHandler.sendEmptyMessage(AppUtils.getIntPref("STATUS_MUSIC_QUALITY", this) == 1 ? 20 : 21);
		int cloudQuality = AppUtils.getIntPref("QUALITY_CLOUD", this);
		settingHandler.sendEmptyMessage(cloudQuality == 1 ? 30 : (cloudQuality == 2 ? 31 : 32));
		settingHandler.sendEmptyMessage(AppUtils.getIntPref("SYNC_ALL", this) == 1 ? 33 : 34);
	}

	final void updateLoginViews() {
		logoutTitle.setText(AppSettings.getInstance().isLoggedIn ? R.string.exituser : R.string.login);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);

		mMusicValueTxt = (TextView) findViewById(R.id.setting_quality_listen_value);
		mDownloadValueTxt = (TextView) findViewById(R.id.setting_quality_download_value);
		mCloudValueTxt = (TextView) findViewById(R.id.setting_quality_cloud_value);
		txt_sync_all = (TextView) findViewById(R.id.txt_sync_all);
		txtLanguage = (TextView) findViewById(R.id.txt_language);
		logoutTitle = (TextView) findViewById(R.id.logout_title);
		adjustTimerLayout = findViewById(R.id.view_adjust_timer);
		leftTimeTxt = (TextView) findViewById(R.id.txt_left_time);
		timerSeekBar = (SeekBar) findViewById(R.id.seek_bar);
		CompoundButton timerToggle = (CompoundButton) findViewById(R.id.toggle_button);

		SettingClickListener clickListener = new SettingClickListener(this);
		int[] rowIds = { R.id.title_bar, R.id.setting_quality_listen, R.id.setting_activity_chatluongnhac_relative,
				R.id.setting_quality_cloud, R.id.btn_sync_all, R.id.setting_feedback, R.id.thongtinapp,
				R.id.setting_language, R.id.setting_rating, R.id.setting_clear_cache, R.id.setting_clear_offline,
				R.id.setting_clear_history, R.id.logout };
		for (int id : rowIds) {
			findViewById(id).setOnClickListener(clickListener);
		}

		updateVipViews();
		settingHandler.sendEmptyMessage(AppUtils.getIntPref("SETTINGS_LANGUAGE", this) == 0 ? 40 : 41);
		updateLoginViews();

		// The sleep timer starts from the stored left time, as AlarmDialog does; the intent is the
		// same one the timer listeners cancel.
		alarmIntent = AppUtils.createAlarmIntent(this);
		long leftTime = AppUtils.getLongPref(this, "PREF_ALARM_LEFT_TIME", 0L);
		if (leftTime > 0) {
			timerSeekBar.setProgress((int) (leftTime / 60000));
			leftTimeTxt.setText(TrackingUtils.formatTime(leftTime));
			adjustTimerLayout.setVisibility(View.VISIBLE);
			timerToggle.setChecked(true);
		} else {
			leftTimeTxt.setText(TrackingUtils.formatTime(0L));
			adjustTimerLayout.setVisibility(View.GONE);
			timerToggle.setChecked(false);
		}
		// Attached after the restore, so it does not reach the listeners.
		timerToggle.setOnCheckedChangeListener(new SleepTimerToggleListener(this));
		timerSeekBar.setOnSeekBarChangeListener(new SleepTimerSeekBarListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from login shows the new state.
		updateLoginViews();
	}
}
