package com.cyrarex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.nhaccuatui.PlayerActivity;
import com.cyrarex.receiver.MediaLockScreenReceiver;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;
import com.cyrarex.videoplayer.views.NctVideoPlayer;
import com.cyrarex.widget.ShortWidgetProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.Playback;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** PlayerService in the background: notification, lock screen, widgets and phone calls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Playback playback = new Playback(standIn);
    private final Application app = RuntimeEnvironment.getApplication();

    /** A minute into a song the service's play log reaches the log URL of the server's start-up config. */
    @Test
    public void playLogReachesTheServerAfterAMinute() throws Exception {
        playback.streamMillis = 180000;
        playback.playFirstHomeSong();
        final String played = "action=PlaySong30s&key=" + playback.firstSong.get("songId").getAsString() + "&mode=Online";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(standIn.server.logged().toString().contains(played));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return standIn.server.logged().toString().contains(played);
            }
        });
    }

    /** The foreground notification shows the song; its play button pauses it and a tap opens the player. */
    @Test
    public void notificationControlsPlayback() throws Exception {
        playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(playback.firstSong.get("songTitle").getAsString(),
                ((TextView) shown.findViewById(R.id.player_notification_title)).getText().toString());
        shown.findViewById(R.id.player_notification_play).performClick();
        Device.runServiceCommands();
        assertFalse(service.isPlaying());
        notification.contentIntent.send();
        Device.runServiceCommands();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NCTActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ht.nct.ACTION_OPEN_ACTIVITY", open.getAction());
        // The main screen is on top of its task, so it gets the intent and opens the player.
        playback.main.onNewIntent(open);
        assertEquals(PlayerActivity.class.getName(), shadowOf(playback.main).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the screen off the lock screen's buttons reach the player, and the app comes forward. */
    @Test
    public void lockScreenControlsPlayback() throws Exception {
        playback.playFirstHomeSong();
        // The user leaves the app and turns the screen off.
        MediaLockScreenReceiver.isActivityVisible = false;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StandIn.idle();
        assertEquals(NCTActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent next = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        app.sendBroadcast(next);
        StandIn.idle();
        Device.runServiceCommands();
        Playback.waitForPlaying();
        assertEquals(1, PlayerService.getInstance().currentIndex);
    }

    /** The home-screen widget shows the playing song, and its next button reaches the service. */
    @Test
    public void widgetControlsPlayback() throws Exception {
        // Robolectric's widget manager applies the views on the caller's thread: the update tasks
        // run on the main thread, so their updates and Glide's don't touch the widget view at once.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        playback.playFirstHomeSong();
        final PlayerService service = PlayerService.getInstance();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        final int id = shadowOf(manager).createWidget(ShortWidgetProvider.class, R.layout.widget_large);
        waitForWidgetTitle(manager, id, playback.firstSong.get("songTitle").getAsString());
        // The home screen sends the button's PendingIntent, which the manifest's intent-filter
        // routes to the service (Robolectric's own send accepts only explicit service intents).
        View next = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_bnt_next);
        PendingIntent sent = (PendingIntent) next.getTag(Resources.getSystem().getIdentifier("pending_intent_tag", "id", "android"));
        Device.deliver(shadowOf(sent).getSavedIntent());
        Playback.waitForPlaying();
        assertEquals(1, service.currentIndex);
        waitForWidgetTitle(manager, id, service.getCurrentSong().songTitle);
    }

    /** A call pauses the music and its end resumes it; music the user paused stays paused. */
    @Test
    public void phoneCallPausesAndResumes() throws Exception {
        playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isPlaying());
        assertTrue(shadowOf(service.getPlayer()).isReallyPlaying());

        service.onStartCommand(new Intent("ht.nct.ACTION_PLAY_PAUSE"), 0, 1);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.isPlaying());
    }

    /** The video player pauses the music, and unplugging the headphones pauses the video. */
    @Test
    public void headphoneUnplugPausesTheVideo() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        playback.addVideoStreams(playback.firstSong.get("VideoKey").getAsString());
        player.findViewById(R.id.mv_img).performClick();
        VideoPlayerActivity video = Device.open(player, VideoPlayerActivity.class);
        Device.runServiceCommands();
        assertFalse(PlayerService.getInstance().isPlaying());
        final TextureView screen = (TextureView) video.findViewById(R.id.video_detail_activity_video_view);
        // The display hands the video view its surface.
        screen.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((NctVideoPlayer) screen).isPlaying();
            }
        });
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        StandIn.idle();
        assertFalse(((NctVideoPlayer) screen).isPlaying());
    }

    private static void waitForWidgetTitle(final AppWidgetManager manager, final int id, final String title) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView shown = (TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.widget_tv_title);
                return shown != null && title.equals(shown.getText().toString());
            }
        });
    }
}
