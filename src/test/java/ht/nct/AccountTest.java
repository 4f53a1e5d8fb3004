/*
 * Tests the login screen, the register SMS, logout from settings, the sleep timer and the magic
 * key, each against a screen that Ht.start creates with an intent as Android would. Assertions
 * read the application's fields (mUser, mDefaultKey), the LOGINACCOUNT and TimerPreference shared
 * preferences, and Robolectric's records of toasts, dialogs, started activities and services, and
 * scheduled alarms. The magic key test has to run the settings screen between two starts of
 * MainActivity, because it only sees the key after the setting has changed.
 */
package ht.nct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ht.nct.magickey.CustomButtonView;
import ht.nct.magickey.EachElement;
import ht.nct.service.MusicService;
import kankan.wheel.widget.WheelView;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** ht.nct's account and settings: login, register, logout, the magic key and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns the private LOGINACCOUNT preferences, where the tests check the saved USERNAME and
     * PASSWORD after a login or logout.
     */
    private static SharedPreferences login() {
        return Ht.app().getSharedPreferences("LOGINACCOUNT", Context.MODE_PRIVATE);
    }

    /**
     * Sends one single-pointer event whose down time and event time are both now, with meta state
     * 0, straight to the view, so a gesture needs one call for each of DOWN, MOVE and UP.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // An empty name or a wrong password is refused; the right one logs in and is saved.
    @Test
    public void loginRefusesWrongPasswordAndSavesTheRightOne() throws Exception {
        final LoginFragment screen = Ht.start(LoginFragment.class, null);
        EditText user = (EditText) screen.findViewById(R.id.username);
        EditText pass = (EditText) screen.findViewById(R.id.password);
        // Both fields are still empty here, and the click is handled with a null view; the refusal
        // shows up only as the error_login toast.
        screen.OnLoginClicked(null);
        assertEquals(screen.getString(R.string.error_login), ShadowToast.getTextOfLatestToast());

        user.setText("minh");
        pass.setText("nope");
        screen.OnLoginClicked(null);
        Screen.toast(screen.getString(R.string.fail));
        // The refused login leaves the user name empty and keeps the screen open.
        assertEquals("", Ht.app().mUser);
        assertFalse(screen.isFinishing());

        pass.setText("minh123");
        screen.OnLoginClicked(null);
        // The right password finishes the screen only some time after the click, so the test waits
        // for isFinishing before it reads the saved state.
        StandIn.waitFor(() -> screen.isFinishing());
        assertEquals("minh", Ht.app().mUser);
        assertEquals("f1001", Ht.app().mDefaultKey);
        assertEquals("minh123", login().getString("PASSWORD", null));
    }

    // Registering composes the registration SMS.
    @Test
    public void registerComposesTheSms() {
        LoginFragment screen = Ht.start(LoginFragment.class, null);
        screen.OnRegisterClicked(null);
        // Running the pending main-thread work makes the register dialog exist before
        // getLatestDialog fetches it.
        StandIn.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5555", sms.getDataString());
    }

    // The settings' third row logs out.
    @Test
    public void settingsLogOut() {
        // Sets the user both in memory and in preferences, so logout can be seen to clear each one
        // to an empty string rather than removing it.
        Ht.app().mUser = "minh";
        login().edit().putString("USERNAME", "minh").commit();
        SettingsFragment settings = Ht.start(SettingsFragment.class, null);
        Ht.clickRow((ListView) settings.findViewById(R.id.content), settings.getString(R.string.exituser));
        assertEquals("", Ht.app().mUser);
        assertEquals("", login().getString("USERNAME", null));
        assertEquals(settings.getString(R.string.logout), ShadowToast.getTextOfLatestToast());
    }

    // The sleep timer set on the wheels (dragged off 0 minutes) stops the music when its alarm goes off.
    @Test
    public void sleepTimerStopsTheMusic() throws Exception {
        SettingsFragment settings = Ht.start(SettingsFragment.class, null);
        ListView rows = (ListView) settings.findViewById(R.id.content);
        // The toggle in row 0 opens the timer panel, and the panel must be visible before its
        // wheels can be dragged.
        rows.getChildAt(0).findViewById(R.id.timerToggle).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.timer).getVisibility());
        WheelView minutes = (WheelView) settings.findViewById(R.id.mins);
        touch(minutes, MotionEvent.ACTION_DOWN, 10, 100);
        // Moves the pointer up one pixel at a time from 99 until the wheel leaves item 0, so the
        // timer ends up with a nonzero duration.
        for (int y = 99; minutes.getCurrentItem() == 0; y--) {
            touch(minutes, MotionEvent.ACTION_MOVE, 10, y);
        }
        touch(minutes, MotionEvent.ACTION_UP, 10, 0);
        settings.findViewById(R.id.okBtn).performClick();

        AlarmManager alarms = (AlarmManager) Ht.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // One wheel item counts five minutes, with 2000 ms of slack for time passing between set
        // and check: at item 2 the alarm lies 2*5*60*1000 = 600000 ms ahead.
        assertEquals(minutes.getCurrentItem() * 5 * 60 * 1000, alarm.triggerAtTime - System.currentTimeMillis(), 2000);
        assertTrue(Ht.app().getSharedPreferences("TimerPreference", 0).getBoolean("TIMER", false));

        // Clearing the services started so far makes the next started service the one the alarm
        // causes.
        shadowOf(Ht.app()).clearStartedServices();
        // Sends the alarm's PendingIntent directly, as the alarm going off would.
        alarm.operation.send();
        StandIn.idle();
        Intent stop = shadowOf(Ht.app()).getNextStartedService();
        assertEquals(MusicService.class.getName(), stop.getComponent().getClassName());
        assertEquals("ht.nct.stopmusic", stop.getAction());
        // Once it has gone off, the timer's TIMER flag is back to false.
        assertFalse(Ht.app().getSharedPreferences("TimerPreference", 0).getBoolean("TIMER", false));
    }

    // A logged-in user with the setting on gets the magic key; its ring plays the user's playlist.
    @Test
    public void magicKeyPlaysTheUsersPlaylist() throws Exception {
        Ht.app().mUser = "minh";
        MainActivity home = Ht.start(MainActivity.class, null);
        final CustomButtonView key = (CustomButtonView) home.findViewById(R.id.magicKey);
        // Being logged in is not enough; until the setting is on, the key stays hidden.
        assertEquals(View.GONE, key.getVisibility());

        // The toggle in row 1 turns the magic key setting on, and MainActivity is started again so
        // that a new instance reads the setting.
        SettingsFragment settings = Ht.start(SettingsFragment.class, null);
        ((ListView) settings.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.timerToggle).performClick();
        home = Ht.start(MainActivity.class, null);
        CustomButtonView shown = (CustomButtonView) home.findViewById(R.id.magicKey);
        assertEquals(View.VISIBLE, shown.getVisibility());

        // controls is private to CustomButtonView, so reflection reads the array of ring elements.
        Field ring = CustomButtonView.class.getDeclaredField("controls");
        ring.setAccessible(true);
        EachElement center = ((EachElement[]) ring.get(shown))[0];
        // Touches one pixel inside the element's top-left corner so the point lands within its
        // bounds.
        touch(shown, MotionEvent.ACTION_DOWN, center.left + 1, center.top + 1);
        touch(shown, MotionEvent.ACTION_UP, center.left + 1, center.top + 1);
        // Reads the array again after the tap instead of reusing center, and presses its first
        // element.
        EachElement listen = ((EachElement[]) ring.get(shown))[0];
        touch(shown, MotionEvent.ACTION_DOWN, listen.left + 1, listen.top + 1);
        assertEquals(PlaylistPlayerFragment.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
