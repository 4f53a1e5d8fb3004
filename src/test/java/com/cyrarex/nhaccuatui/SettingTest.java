/*
 * Robolectric tests for SettingActivity and the screens and dialogs reached from its rows. A row's
 * dialog choice is applied through the choose helper, then the result is checked twice: in shared
 * preferences read with AppUtils, and in the row's label read with Screen.text. Accounts come from
 * Device.logIn: the tests use "minh" where 320 kbps needs an upgrade and "lan" where it is stored
 * directly. Other tests check the alarm service, started intents, toasts, history storage, the
 * cache directory and OfflineCache. Screens that use the player (feedback, info) have
 * AppStart.bindPlayer called before they are opened.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.HistoryStorage;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** The settings screen and its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * JUnit needs a rule field to be public; the instance is also given to Screen.server in the
     * feedback test.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * setup() takes the activity through create, start and resume, so rows and stored choices are
     * already shown.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the row, then the button of the dialog it opens. */
    private static void choose(SettingActivity settings, int row, int button) {
        settings.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        StandIn.idle();
    }

    /** The Mine tab's settings button opens settings with the choices of a fresh install. */
    @Test
    public void mineTabOpensSettingsWithStoredChoices() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        // The settings button exists only after the Mine tab has built its view.
        StandIn.waitFor(() -> main.findViewById(R.id.mm_setting) != null);
        main.findViewById(R.id.mm_setting).performClick();
        // Device.open takes the SettingActivity started by the click and returns it running.
        SettingActivity settings = Device.open(main, SettingActivity.class);
        // A fresh install shows 128kbps for streaming, download and cloud quality.
        assertEquals("128kbps", Screen.text(settings, R.id.setting_quality_listen_value));
        assertEquals("128kbps", Screen.text(settings, R.id.setting_quality_download_value));
        assertEquals("128kbps", Screen.text(settings, R.id.setting_quality_cloud_value));
        assertEquals(settings.getString(R.string.by_auto), Screen.text(settings, R.id.txt_sync_all));
        assertEquals(settings.getString(R.string.set_language_vi), Screen.text(settings, R.id.txt_language));
        assertEquals(settings.getString(R.string.login), Screen.text(settings, R.id.logout_title));
    }

    /** 320 kbps streaming is for power users; anyone else is offered the power-user screen and keeps 128. */
    @Test
    public void streaming320OffersPowerUserToOthers() throws Exception {
        Device.logIn("minh", "minh123");
        SettingActivity settings = open();
        // In the quality dialog, manual_sync_btn is the 320 kbps choice; the same choice stores 2
        // and shows 320kbps for a power user in the next tests.
        choose(settings, R.id.setting_quality_listen, R.id.manual_sync_btn);
        // The confirm dialog is now the latest dialog, replacing the quality dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.request_power_user), Screen.texts(confirm.findViewById(R.id.dialog_confirm_title)).get(0));
        confirm.findViewById(R.id.dialog_confirm_ok).performClick();
        assertEquals(PowerUserActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // QUALITY_STREAMING stays 1, the value behind the 128kbps label checked next.
        assertEquals(1, AppUtils.getIntPref("QUALITY_STREAMING", settings));
        assertEquals("128kbps", Screen.text(settings, R.id.setting_quality_listen_value));
    }

    /** A power user picks 320 kbps downloads; it is stored and shown. */
    @Test
    public void powerUserPicks320Downloads() throws Exception {
        Device.logIn("lan", "lan456");
        SettingActivity settings = open();
        // For a power user the same 320 choice on the download row is applied with no confirm
        // dialog.
        choose(settings, R.id.setting_activity_chatluongnhac_relative, R.id.manual_sync_btn);
        assertEquals(2, AppUtils.getIntPref("STATUS_MUSIC_QUALITY", settings));
        assertEquals("320kbps", Screen.text(settings, R.id.setting_quality_download_value));
    }

    /** A power user picks 320 kbps cloud sync and manual sync; both are stored and shown. */
    @Test
    public void powerUserPicksCloudQualityAndManualSync() throws Exception {
        Device.logIn("lan", "lan456");
        SettingActivity settings = open();
        choose(settings, R.id.setting_quality_cloud, R.id.manual_sync_btn);
        // Cloud quality is stored as 2 for 320 kbps, like downloads.
        assertEquals(2, AppUtils.getIntPref("QUALITY_CLOUD", settings));
        assertEquals("320kbps", Screen.text(settings, R.id.setting_quality_cloud_value));
        choose(settings, R.id.btn_sync_all, R.id.manual_sync_btn);
        // In the sync dialog manual_sync_btn stores SYNC_ALL 0, shown as the type_hand label.
        assertEquals(0, AppUtils.getIntPref("SYNC_ALL", settings));
        assertEquals(settings.getString(R.string.type_hand), Screen.text(settings, R.id.txt_sync_all));
    }

    /** English is stored and shown, and the next account screen runs in English, with English texts. */
    @Test
    public void englishIsStoredAndApplied() throws Exception {
        SettingActivity settings = open();
        // No login is needed; btnEn stores language 0 and shows the set_language_en label.
        choose(settings, R.id.setting_language, R.id.btnEn);
        assertEquals(0, AppUtils.getIntPref("SETTINGS_LANGUAGE", settings));
        assertEquals(settings.getString(R.string.set_language_en), Screen.text(settings, R.id.txt_language));
        assertEquals(settings.getString(R.string.setting_language), ShadowToast.getTextOfLatestToast());
        // A second, fresh activity reads the stored choice and must run with the "en" locale, with
        // English texts in its whole view tree.
        SettingActivity english = open();
        assertEquals("en", english.getResources().getConfiguration().locale.getLanguage());
        assertTrue(Screen.texts(english.getWindow().getDecorView()).contains("Language"));
    }

    /** The settings row: a 5-minute sleep timer sets the alarm and shows the time left; switching off cancels it. */
    @Test
    public void sleepTimerSetsAndCancelsAlarm() throws Exception {
        SettingActivity settings = open();
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.toggle_button);
        // Switching the toggle on shows the timer panel with its seek bar.
        toggle.performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_adjust_timer).getVisibility());
        SeekBar minutes = (SeekBar) settings.findViewById(R.id.seek_bar);
        minutes.setProgress(5);
        long now = System.currentTimeMillis();
        // setProgress does not end a touch, so the listener's onStopTrackingTouch is called
        // directly; that is the point where the alarm is set.
        shadowOf(minutes).getOnSeekBarChangeListener().onStopTrackingTouch(minutes);
        long at = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs();
        // Five minutes is 5 × 60000 = 300000 ms, so the trigger must fall in [now + 300000, now +
        // 305000). The 5000 ms allows for time between reading now and scheduling.
        assertTrue(at >= now + 5 * 60000 && at < now + 5 * 60000 + 5000);
        assertEquals(settings.getString(R.string.set_alarm), ShadowToast.getTextOfLatestToast());
        // The time-left label shows "00 : 05" for a 5-minute timer.
        assertEquals("00 : 05", Screen.text(settings, R.id.txt_left_time));
        toggle.performClick();
        // Switching off cancels the alarm, so none is scheduled, and the stored left time is reset
        // to 0. The -1 default makes a missing preference fail.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(0L, AppUtils.getLongPref(settings, "PREF_ALARM_LEFT_TIME", -1L));
    }

    /** The feedback row opens the feedback screen, which lists the server's topics and sends the text. */
    @Test
    public void feedbackRowSendsFeedbackUnderTopic() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.setting_feedback).performClick();
        AppStart.bindPlayer();
        final FeedbackActivity feedback = Device.open(settings, FeedbackActivity.class);
        final RadioGroup topics = (RadioGroup) feedback.findViewById(R.id.feedback_topic_group);
        // Topics load from the server, so the test waits until radio buttons are added.
        StandIn.waitFor(() -> topics.getChildCount() > 0);
        JsonArray server = Screen.server(standIn, "common?action=getFeedbackTopics").getAsJsonArray("data");
        assertEquals(server.size(), topics.getChildCount());
        assertEquals(server.get(0).getAsJsonObject().get("subject").getAsString(), ((RadioButton) topics.getChildAt(0)).getText().toString());
        // The third topic is chosen, and the screen's topicId field must hold that server item's
        // id.
        topics.getChildAt(2).performClick();
        assertEquals(server.get(2).getAsJsonObject().get("id").getAsString(), feedback.topicId);
        // Empty text: the server refuses it and the screen stays.
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        Screen.toast(feedback.getString(R.string.feedback_fail));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("Search could also match lyrics.");
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        // A non-empty text is accepted and the screen closes itself; the test waits for that
        // before checking the success toast.
        StandIn.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    /** App info opens and closes; rating opens the store page; the three clear rows clear after confirming. */
    @Test
    public void infoRatingAndClearRows() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.thongtinapp).performClick();
        AppStart.bindPlayer();
        InfoActivity info = Device.open(settings, InfoActivity.class);
        // The title's back area finishes the info screen.
        info.findViewById(R.id.title_return_layout).performClick();
        assertTrue(info.isFinishing());

        settings.findViewById(R.id.setting_rating).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rating intent is a VIEW of the market URI built from this app's package name.
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());

        // The setup seeds one history song, one new cache file and one offline playlist, so each
        // clear row has something to remove. createNewFile returning true proves the file did not
        // exist before.
        SongObject song = new SongObject();
        song.songId = "s1";
        HistoryStorage.saveSongHistory(settings, song);
        File cached = new File(settings.getCacheDir(), "cover.png");
        assertTrue(cached.createNewFile());
        PlaylistObject playlist = new PlaylistObject();
        playlist.playlistId = "p1";
        OfflineCache.getInstance(settings).insertPlaylist(playlist);
        choose(settings, R.id.setting_clear_history, R.id.dialog_confirm_ok);
        // A cleared history is stored as this exact empty-list JSON string.
        assertEquals("{loadmore:\"false\", code:\"0\", data:[]}", HistoryStorage.getSongHistoryJson(settings));
        choose(settings, R.id.setting_clear_cache, R.id.dialog_confirm_ok);
        // Clearing the cache deletes files inside getCacheDir, including the seeded cover.png.
        assertFalse(cached.exists());
        choose(settings, R.id.setting_clear_offline, R.id.dialog_confirm_ok);
        assertTrue(OfflineCache.getInstance(settings).getDownloadedPlaylists().isEmpty());
    }

    /** At the sixth start the main screen asks for a rating; OK opens the store page. */
    @Test
    public void sixthStartAsksForRating() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // RATE_COUNT is preset to 5 in the RATE_APP_1 preferences, so the launch below counts as
        // the sixth start and shows the rating dialog.
        app.getSharedPreferences("RATE_APP_1", 0).edit().putInt("RATE_COUNT", 5).commit();
        NCTActivity main = AppStart.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // OK on that dialog starts the market page for the app's package.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
