/*
 * Robolectric tests follow notifications from the moment they are posted to what a tap opens, with
 * expected texts and ids taken from the getListPush answer of the StandIn rule. The private tap
 * helper fires a notification's content intent and checks that Android would start NCTActivity. It
 * then binds PlayerService through AppStart.bindPlayer and builds that activity from the recorded
 * intent, so each test can check what the main screen did with it. Alarms and notifications are
 * read back through Robolectric shadows of AlarmManager and NotificationManager.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.TrackingUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** Notifications: pushed by the server, scheduled by the app, and the list of them on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The application context is used to reach system services and is passed to TrackingUtils to
     * post notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the notification: Android starts what its intent names, and the main screen binds the player. */
    private static NCTActivity tap(Notification notification) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier starts are cleared so the next started activity read below is the one this tap
        // caused.
        shadowOf(app).clearNextStartedActivities();
        // Sending the PendingIntent starts what it names; under Robolectric the start is only
        // recorded on the application's shadow.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NCTActivity.class.getName(), started.getComponent().getClassName());
        // The player service is bound before the activity is built from the intent, and
        // pushNotificationPlaysItsSong then reads that service's current song.
        AppStart.bindPlayer();
        // setup runs the activity through create, start and resume with the intent the
        // notification started.
        NCTActivity main = Robolectric.buildActivity(NCTActivity.class, started).setup().get();
        // Idling runs the main-thread work the activity queued while handling the intent.
        StandIn.idle();
        return main;
    }

    /**
     * Play services are missing here, so the main screen registers for no push; a tapped push
     * notification still opens what it names. No GCM receiver is in the app: the server's song push
     * is shown as TrackingUtils.showNotification shows a pushed message.
     */
    @Test
    public void pushNotificationPlaysItsSong() throws Exception {
        NCTActivity main = AppStart.launch();
        // getString returns its empty default here, meaning no registration id was ever stored.
        assertEquals("", main.getGcmPreferences().getString("registration_id", ""));
        // The first localNotification item is used, and the next line requires it to be a song
        // push.
        JsonObject push = Screen.server(standIn, "common?action=getListPush").getAsJsonArray("localNotification").get(0).getAsJsonObject();
        assertEquals("SONG", push.get("Key").getAsString());
        // The push goes under "params" in the content JSON passed to showNotification, and the
        // notification id 1 lets it be read back below.
        JsonObject content = new JsonObject();
        content.add("params", push);
        TrackingUtils.showNotification(app, 1, push.get("Message").getAsString(), content.toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals(push.get("Message").getAsString(), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tap(shown);
        // The song is loaded after the activity handles the intent, so the test waits until the
        // service has a current song.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerService.getInstance().getCurrentSong() != null;
            }
        });
        // The push's Value holds the id of the song it names.
        assertEquals(push.get("Value").getAsString(), PlayerService.getInstance().getCurrentSong().songId);
    }

    /** The server's local notification is scheduled at start, shows when due, and a tap opens its playlist. */
    @Test
    public void localNotificationShowsWhenDueAndOpensPlaylist() throws Exception {
        // The time is taken before launch so the lower bound on the trigger time holds however
        // long start takes.
        long before = System.currentTimeMillis();
        AppStart.launch();
        final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set only after the server's list arrives, so the test waits until one is
        // scheduled.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(alarms).getScheduledAlarms().isEmpty();
            }
        });
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        // The trigger must be at least 120 * 60000 = 7,200,000 ms, two hours, after the time taken
        // before launch.
        assertTrue(alarm.getTriggerAtMs() >= before + 120 * 60000L);
        // fireAlarm delivers the alarm's PendingIntent, and idling lets the receiver post its
        // notification.
        shadowOf(alarms).fireAlarm(alarm);
        StandIn.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The due local notification is posted with id 501.
        Notification shown = shadowOf(manager).getNotification(501);
        assertEquals("Tonight's pick: Paper Lanterns Live", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NCTActivity main = tap(shown);
        // The main activity handles the tapped intent by starting the playlist screen and setting
        // the current playlist, so both are checked.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p3", AppSettings.getInstance().currentPlaylist.playlistId);
    }

    /** The Mine tab's notification row lists what the server sent; a playlist item opens it. */
    @Test
    public void notificationListShowsServerPushes() throws Exception {
        NCTActivity main = AppStart.launch();
        // Tab 0 is Mine, where the notification row sits.
        Device.openTab(main, 0);
        main.findViewById(R.id.owner_notification_layout).performClick();
        // Device.open gives the NotificationActivity the click started.
        final Activity list = Device.open(main, NotificationActivity.class);
        final JsonArray server = Screen.server(standIn, "common?action=getListPush").getAsJsonArray("localNotification");
        // The list fills after a load, so the test waits until the adapter has at least as many
        // rows as the server sent.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView items = (ListView) list.findViewById(android.R.id.list);
                return items.getAdapter() != null && items.getAdapter().getCount() >= server.size();
            }
        });
        ListView items = (ListView) list.findViewById(android.R.id.list);
        // Set to the index of the last item whose Key is PLAYLIST; that row is tapped below.
        int playlistRow = -1;
        for (int i = 0; i < server.size(); i++) {
            JsonObject push = server.get(i).getAsJsonObject();
            // Rows follow the server's order, so row i must show the Message of item i.
            assertTrue(Screen.texts(items.getAdapter().getView(i, null, items)).contains(push.get("Message").getAsString()));
            if ("PLAYLIST".equals(push.get("Key").getAsString())) {
                playlistRow = i;
            }
        }
        // performItemClick takes the row view, its position and its id; the row index serves as
        // both.
        items.performItemClick(items.getAdapter().getView(playlistRow, null, items), playlistRow, playlistRow);
        assertEquals(PlaylistDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The tapped item's Value becomes the current playlist id.
        assertEquals(server.get(playlistRow).getAsJsonObject().get("Value").getAsString(), AppSettings.getInstance().currentPlaylist.playlistId);
    }
}
