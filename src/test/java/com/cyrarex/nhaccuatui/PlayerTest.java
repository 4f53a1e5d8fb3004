/*
 * Robolectric tests drive PlayerService through the app's screens and check its state and what its
 * MediaPlayer shadow plays. Most tests start with Playback.playFirstHomeSong, which returns the
 * player screen with the first Home song playing. It leaves the main screen in playback.main and
 * that song's server JSON in playback.firstSong. After button clicks, Device.runServiceCommands is
 * called so the service handles what was sent, and Playback.waitForPlaying is used where a new
 * song must load. Expected lyric and video fields come from the catalog.json test resource.
 * Helpers at the end find the sleep timer's alarm and set the timer's minutes in its dialog.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrarex.audio.EqualizerManager;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.service.PlayerService;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.Playback;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** The music player: songs picked in the app played through PlayerService, its screen and its controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Playback is built with this rule, so it reads and serves from the same StandIn.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    private final Playback playback = new Playback(standIn);

    /**
     * Gives the resource id the view's drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the data source the service's MediaPlayer was set to, which changes each time a new
     * song loads.
     */
    private static DataSource streamOf(PlayerService service) {
        return shadowOf(service.getPlayer()).getDataSource();
    }

    /** A song tapped on Home plays with its related songs, and the player screen shows it. */
    @Test
    public void homeSongPlaysThroughTheService() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        assertEquals(playback.firstSong.get("songId").getAsString(), service.getCurrentSong().songId);
        // More than one song in the list shows the related songs were added after the tapped one.
        assertTrue(service.getPlaylistSize() > 1);
        // isReallyPlaying is the shadow's own state, so this checks the MediaPlayer itself and not
        // just the service's flag.
        assertTrue(shadowOf(service.getPlayer()).isReallyPlaying());
        assertEquals(playback.firstSong.get("songTitle").getAsString(), ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.btn_player_pause, drawable((ImageView) player.findViewById(R.id.player_play_btn)));
    }

    /** Play/pause, next, previous, seek and the play modes change what the service plays. */
    @Test
    public void playerButtonsDriveTheService() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        // The first song's stream is kept to check that previous comes back to it.
        DataSource first = streamOf(service);

        // The play button pauses first; after the command runs, its icon turns to play.
        player.findViewById(R.id.player_play_btn).performClick();
        Device.runServiceCommands();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.btn_player_play, drawable((ImageView) player.findViewById(R.id.player_play_btn)));
        player.findViewById(R.id.player_play_btn).performClick();
        Device.runServiceCommands();
        assertTrue(shadowOf(service.getPlayer()).isReallyPlaying());

        player.findViewById(R.id.player_next_btn).performClick();
        Device.runServiceCommands();
        Playback.waitForPlaying();
        // Next moves from index 0 to index 1 and loads a different stream.
        assertEquals(1, service.currentIndex);
        assertEquals(service.songList.get(1).songId, service.getCurrentSong().songId);
        assertNotEquals(first, streamOf(service));
        player.findViewById(R.id.player_prev_btn).performClick();
        Device.runServiceCommands();
        Playback.waitForPlaying();
        assertEquals(first, streamOf(service));

        // The seek bar follows the song once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.player_seekbar);
        // The maximum is 60000, and the drag below shows progress is in milliseconds: progress
        // 30000 puts the service at 30000 ms.
        assertEquals(60000, seekBar.getMax());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is called by hand around setProgress, as a finger drag would call it; the
        // seek happens on stop.
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30000);
        drag.onStopTrackingTouch(seekBar);
        StandIn.idle();
        assertEquals(30000, service.getCurrentPosition());

        // Mode 1 repeats the song when it ends.
        player.findViewById(R.id.player_mode_btn).performClick();
        Device.runServiceCommands();
        assertEquals(R.drawable.btn_playing_mode_repeat_single, drawable((ImageView) player.findViewById(R.id.player_mode_btn)));
        // Calling the completion listener acts as if the song had ended.
        shadowOf(service.getPlayer()).invokeCompletionListener();
        StandIn.idle();
        // In repeat-single the index stays at 0 (prev brought it back there) and the song plays
        // again.
        assertEquals(0, service.currentIndex);
        assertTrue(service.isPlaying());

        // Mode 3 shuffles: ten steps from the first song do not follow the list.
        for (int i = 0; i < 2; i++) {
            player.findViewById(R.id.player_mode_btn).performClick();
            Device.runServiceCommands();
        }
        assertEquals(R.drawable.btn_playing_mode_random, drawable((ImageView) player.findViewById(R.id.player_mode_btn)));
        // order holds the indices shuffle picks. inList holds the ones plain next would give from
        // index 0, i % size: for size 5 that is 1, 2, 3, 4, 0, 1 and so on.
        List<Integer> order = new ArrayList<Integer>();
        List<Integer> inList = new ArrayList<Integer>();
        for (int i = 1; i <= 10; i++) {
            player.findViewById(R.id.player_next_btn).performClick();
            Device.runServiceCommands();
            Playback.waitForPlaying();
            order.add(service.currentIndex);
            inList.add(i % service.getPlaylistSize());
        }
        // Ten random picks all matching the list order would be very unlikely, so the two lists
        // must differ.
        assertNotEquals(inList, order);
    }
    /** The Home showcase's song is played by id with its related songs, and the player opens. */
    @Test
    public void showcaseSongPlaysById() throws Exception {
        NCTActivity main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        // Item 1 of showCase is used, and the next line requires it to be a Song.
        JsonObject showcase = Screen.server(standIn, "common?action=getHome&pagesize=6").getAsJsonObject("homeObject")
                .getAsJsonArray("showCase").get(1).getAsJsonObject();
        assertEquals("Song", showcase.get("type").getAsString());
        String id = showcase.get("itemId").getAsString();
        // The song's stream is registered with Playback so the player can load it.
        playback.addStream(id);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.trangchu_fragment_top_viewpager);
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        // The pager builds its page views itself, so the view for position 1 is made here and
        // clicked.
        Playback.waitForPlaying();
        assertEquals(id, PlayerService.getInstance().getCurrentSong().songId);
        assertTrue(PlayerService.getInstance().getPlaylistSize() > 1);
        PlayerActivity player = Device.open(main, PlayerActivity.class);
        assertEquals(showcase.get("title").getAsString(), ((TextView) player.findViewById(R.id.title)).getText().toString());
    }

    /** The player's first page lists the queue; tapping a row plays it, and a later tap plays another. */
    @Test
    public void queuePageLetsUserPickSongs() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        ((ViewPager) player.findViewById(R.id.player_pager)).setCurrentItem(0);
        StandIn.idle();
        ListView queue = (ListView) player.findViewById(R.id.player_fragment_listsong_listview);
        assertEquals(service.getPlaylistSize(), queue.getAdapter().getCount());
        // Row 2 is played first and then row 1, so the second tap switches away from a song that
        // is already playing.
        for (int row = 2; row >= 1; row--) {
            queue.performItemClick(queue.getAdapter().getView(row, null, queue), row, row);
            Playback.waitForPlaying();
            assertEquals(row, service.currentIndex);
            // The stream played is the streamURL of the tapped row's song.
            assertEquals(DataSource.toDataSource(service.songList.get(row).streamURL), streamOf(service));
            StandIn.idle();
        }
    }

    /** The mini-player's queue dialog plays a picked song and removes others, but not the one playing. */
    @Test
    public void queueDialogRemovesAllButThePlayingSong() throws Exception {
        playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        int size = service.getPlaylistSize();
        playback.main.findViewById(R.id.mini_bar_playlist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView queue = (ListView) dialog.findViewById(R.id.dialog_listsong_listview);
        assertEquals(size, queue.getAdapter().getCount());
        // The last song in the queue is picked, so its index is size - 1.
        String picked = service.songList.get(size - 1).songId;
        queue.performItemClick(queue.getAdapter().getView(size - 1, null, queue), size - 1, size - 1);
        Playback.waitForPlaying();
        assertEquals(picked, service.getCurrentSong().songId);
        // The dialog closed with the tap; it opens again for the removals.
        playback.main.findViewById(R.id.mini_bar_playlist).performClick();
        queue = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listsong_listview);
        // Row 0 is before the playing song, so removing it shrinks the list by one and moves the
        // index down: with 5 songs, index 4 becomes 3.
        queue.getAdapter().getView(0, null, queue).findViewById(R.id.local_list_item_5_arrow).performClick();
        assertEquals(size - 1, service.getPlaylistSize());
        assertEquals(size - 2, service.currentIndex);
        assertEquals(picked, service.songList.get(service.currentIndex).songId);
        // Row size - 2 is now the playing song, so its removal is refused with a toast and the
        // size stays the same.
        queue.getAdapter().getView(size - 2, null, queue).findViewById(R.id.local_list_item_5_arrow).performClick();
        assertEquals(playback.main.getString(R.string.khongthexoabaihatdangplay), ShadowToast.getTextOfLatestToast());
        assertEquals(size - 1, service.getPlaylistSize());
    }

    /** The main screen's mini-player shows the playing song, pauses it, and opens the player. */
    @Test
    public void miniPlayerFollowsTheService() throws Exception {
        playback.playFirstHomeSong();
        NCTActivity main = playback.main;
        assertEquals(View.VISIBLE, main.findViewById(R.id.mini_bar).getVisibility());
        // startsWith is used because the mini-bar title may carry more text after the song title.
        assertTrue(((TextView) main.findViewById(R.id.mini_bar_title)).getText().toString()
                .startsWith(playback.firstSong.get("songTitle").getAsString()));
        main.findViewById(R.id.mini_bar_play).performClick();
        Device.runServiceCommands();
        assertFalse(PlayerService.getInstance().isPlaying());
        // The mini-bar icons use their own drawables: play after the pause, pause once next starts
        // playing.
        assertEquals(R.drawable.bt_minibar_play, drawable((ImageView) main.findViewById(R.id.mini_bar_play)));
        main.findViewById(R.id.mini_bar_next).performClick();
        Device.runServiceCommands();
        Playback.waitForPlaying();
        assertEquals(1, PlayerService.getInstance().currentIndex);
        assertEquals(R.drawable.pause_button, drawable((ImageView) main.findViewById(R.id.mini_bar_play)));
        main.findViewById(R.id.mini_bar).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The song page's volume button mutes the music, and a second tap brings its level back. */
    @Test
    public void volumeButtonMutesAndRestores() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // A known level of 7 is set first so the restore can be checked against it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        player.findViewById(R.id.showvolum_layout).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.volumnLayout).getVisibility());
        // The first tap sets the music volume and its seek bar to 0; the second sets the stream
        // back to 7.
        player.findViewById(R.id.btn_volumn).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, ((SeekBar) player.findViewById(R.id.seekbar_volumn)).getProgress());
        player.findViewById(R.id.btn_volumn).performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** At the end of the list, mode "all" stops and "repeat all" goes on from the first song. */
    @Test
    public void endOfListStopsOrWrapsByMode() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        // Previous from the first song goes to the last index.
        player.findViewById(R.id.player_prev_btn).performClick();
        Device.runServiceCommands();
        Playback.waitForPlaying();
        assertEquals(service.getPlaylistSize() - 1, service.currentIndex);
        // The last song ends in the default mode, so playback stops and the play icon shows.
        shadowOf(service.getPlayer()).invokeCompletionListener();
        StandIn.idle();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.btn_player_play, drawable((ImageView) player.findViewById(R.id.player_play_btn)));
        // Two clicks from the default mode reach repeat all: one click gives repeat single and
        // three give shuffle, as in playerButtonsDriveTheService.
        for (int i = 0; i < 2; i++) {
            player.findViewById(R.id.player_mode_btn).performClick();
            Device.runServiceCommands();
        }
        // Play resumes the last song, and its end then wraps to index 0.
        player.findViewById(R.id.player_play_btn).performClick();
        Device.runServiceCommands();
        shadowOf(service.getPlayer()).invokeCompletionListener();
        Playback.waitForPlaying();
        assertEquals(0, service.currentIndex);
    }

    /** When the server cannot give the next song, the player says so and stops; the next try plays. */
    @Test
    public void songInfoFailureStopsWithMessage() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        final PlayerService service = PlayerService.getInstance();
        // A path under the StandIn base makes the next song's info request fail.
        URLProvider.API_HOST = standIn.baseUrl + "/down";
        player.findViewById(R.id.player_next_btn).performClick();
        Device.runServiceCommands();
        // Screen.toast checks that the failure message was shown.
        Screen.toast(player.getString(R.string.msg_failure));
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.btn_player_play, drawable((ImageView) player.findViewById(R.id.player_play_btn)));
        // The host is restored before the next try.
        URLProvider.API_HOST = standIn.baseUrl;
        player.findViewById(R.id.player_next_btn).performClick();
        Device.runServiceCommands();
        Playback.waitForPlaying();
        // The failed next had already moved to index 1, so this one lands on 2, wrapped by the
        // list size when it has only two songs.
        assertEquals(2 % service.getPlaylistSize(), service.currentIndex);
    }

    /** A song the server has no lyric for shows the no-lyric text. */
    @Test
    public void lyricPageSaysWhenThereIsNoLyric() throws Exception {
        final PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        // Walks the queue to the first song whose catalog entry has no "lyric" field.
        int row = 0;
        while (catalogSong(service.songList.get(row).songId).has("lyric")) {
            row++;
        }
        ((ViewPager) player.findViewById(R.id.player_pager)).setCurrentItem(0);
        ListView queue = (ListView) player.findViewById(R.id.player_fragment_listsong_listview);
        queue.performItemClick(queue.getAdapter().getView(row, null, queue), row, row);
        Playback.waitForPlaying();
        ((ViewPager) player.findViewById(R.id.player_pager)).setCurrentItem(2);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getString(R.string.no_lyris).equals(((TextView) player.findViewById(R.id.playing_music_lyric)).getText().toString());
            }
        });
    }

    /** The lyric page shows the song's timed lyric, decrypted, and marks the line being sung. */
    @Test
    public void lyricPageFollowsTheSong() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        ((ViewPager) player.findViewById(R.id.player_pager)).setCurrentItem(2);
        // The lyric page keeps the screen on while it shows.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        final ListView lines = (ListView) player.findViewById(R.id.playing_music_lyric_listview);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lines.getAdapter() != null && lines.getAdapter().getCount() > 0;
            }
        });
        List<String> expected = new ArrayList<String>();
        List<String> times = new ArrayList<String>();
        // Each timedLyric line has its time in characters 1 to 8 and its text from character 10:
        // "[01:02.50]Hi" gives "01:02.50" and "Hi".
        for (String line : catalogSong(playback.firstSong.get("songId").getAsString()).get("timedLyric").getAsString().split("\n")) {
            times.add(line.substring(1, 9));
            expected.add(line.substring(10));
        }
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            // The shown texts are trimmed before they are compared with the catalog lines.
            shown.add(((TextView) lines.getAdapter().getView(i, null, lines).findViewById(R.id.playing_fragment_lyrics_item_tv)).getText().toString().trim());
        }
        assertEquals(expected, shown);
        // Past the second line's time the second line is shown in bold.
        int second = Integer.parseInt(times.get(1).substring(0, 2)) * 60000 + (int) (Double.parseDouble(times.get(1).substring(3)) * 1000);
        // The player is put 500 ms past that time, and 600 ms of main-looper time lets the lyric
        // update run.
        shadowOf(PlayerService.getInstance().getPlayer()).setCurrentPosition(second + 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView row = (TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.playing_fragment_lyrics_item_tv);
        assertEquals(Typeface.BOLD, row.getTypeface().getStyle());
    }

    /** The MV button of the song page opens the video player on the song's video. */
    @Test
    public void mvButtonOpensTheSongsVideo() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        player.findViewById(R.id.mv_img).performClick();
        Intent video = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The VIDEO_ID extra must match the videoId of the song's catalog entry.
        assertEquals(catalogSong(playback.firstSong.get("songId").getAsString()).get("videoId").getAsString(), video.getStringExtra("VIDEO_ID"));
    }

    /** The timer set in the player's dialog stops the music when its alarm goes off. */
    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        DialogFragment dialog = setTimer(player, 15);
        AlarmManager alarms = (AlarmManager) player.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = timerAlarm(alarms);
        // The alarm is set for 15 minutes after the drag, so less than 15 * 60000 = 900000 ms and
        // more than 14 minutes can remain.
        long left = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(left > 14 * 60000 && left <= 15 * 60000);
        assertTrue(PlayerService.getInstance().isPlaying());
        // Firing the alarm runs its receiver; idling and the service commands then let the stop
        // take effect.
        shadowOf(alarms).fireAlarm(alarm);
        StandIn.idle();
        Device.runServiceCommands();
        assertFalse(PlayerService.getInstance().isPlaying());
        // The dialog's toggle is off after the timer has fired.
        assertFalse(((CompoundButton) dialog.getDialog().findViewById(R.id.toggle_button)).isChecked());
    }

    /** Settings shows the timer set in the player, and turning it off there cancels the alarm. */
    @Test
    public void timerTurnedOffInSettingsCancelsTheAlarm() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        setTimer(player, 30);
        NCTActivity main = playback.main;
        Device.openTab(main, 0);
        main.findViewById(R.id.mm_setting).performClick();
        SettingActivity settings = Device.open(main, SettingActivity.class);
        CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.toggle_button);
        assertTrue(toggle.isChecked());
        // The settings seek bar shows the 30 minutes set in the player.
        assertEquals(30, ((SeekBar) settings.findViewById(R.id.seek_bar)).getProgress());
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(timerAlarm(alarms));
        // Turning the toggle off in settings cancels the alarm and leaves the music playing.
        toggle.setChecked(false);
        assertEquals(null, timerAlarm(alarms));
        assertTrue(PlayerService.getInstance().isPlaying());
    }

    /**
     * The sleep timer's alarm (AlarmReceiver, ALARM_OFF_MUSIC), or null. The main screen also
     * schedules the server's local notifications at start, so other alarms may be set.
     */
    private static ShadowAlarmManager.ScheduledAlarm timerAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // getSavedIntent gives the intent wrapped in the alarm's PendingIntent, and its action
            // tells the timer apart from other alarms.
            if ("ALARM_OFF_MUSIC".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Opens the timer dialog from the song page's more button and drags its seek bar to the minutes. */
    private static DialogFragment setTimer(PlayerActivity player, int minutes) {
        // The more button shows the timer dialog fragment, and idling commits it.
        player.findViewById(R.id.btn_more).performClick();
        StandIn.idle();
        DialogFragment dialog = null;
        // The last DialogFragment the manager lists is the one used.
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        SeekBar seekBar = (SeekBar) dialog.getDialog().findViewById(R.id.seek_bar);
        // The drag listener is called around setProgress, as a finger drag would call it, so the
        // timer is set when the drag stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(minutes);
        drag.onStopTrackingTouch(seekBar);
        return dialog;
    }

    /** An audio file handed over by another app plays, with its title and singer from the file. */
    @Test
    public void audioFileFromAnotherAppPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = AppStart.bindPlayer();
        String path = "/sdcard/Music/NCT/chieu.mp3";
        // The file's title is registered for its file URI; no artist is registered, and the screen
        // shows "Unknown".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse("file://" + path)), MediaMetadataRetriever.METADATA_KEY_TITLE, "Chieu");
        // Media info for the plain path lets Robolectric's MediaPlayer accept it, with a 60000 ms
        // length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + path), "audio/mpeg");
        // Resolving the VIEW intent for audio/mpeg must pick NCTActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(NCTActivity.class.getName(), target.activityInfo.name);
        // The main activity is built with that intent directly and starts playing the file through
        // the bound service.
        NCTActivity main = Robolectric.buildActivity(NCTActivity.class, view).setup().get();
        Playback.waitForPlaying();
        assertEquals(DataSource.toDataSource(path), streamOf(service));
        PlayerActivity player = Device.open(main, PlayerActivity.class);
        assertEquals("Chieu", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("Unknown", ((TextView) player.findViewById(R.id.artist)).getText().toString());
    }

    /** The equalizer screens switch the player's equalizer on and set its band levels. */
    @Test
    public void equalizerScreensShapeThePlayersSound() throws Exception {
        playback.playFirstHomeSong();
        // The private "equalizer" field of EqualizerManager is read by reflection to reach the
        // audio effect the screens change.
        Field field = EqualizerManager.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer equalizer = (Equalizer) field.get(PlayerService.getInstance().getEqualizer());
        // The device's equalizer has 320 Hz in its band 2 (Robolectric's has no band table).
        equalizer.setParameter(new int[] {Equalizer.PARAM_GET_BAND, 320000}, new short[] {2});
        EqualizerActivity onOff = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        ((CompoundButton) onOff.findViewById(R.id.equalizer_switch)).setChecked(true);
        assertTrue(equalizer.getEnabled());
        CustomEqualizerActivity bands = Robolectric.buildActivity(CustomEqualizerActivity.class).setup().get();
        ((SeekBar) bands.findViewById(R.id.equalizer_320_seekbar)).setProgress(20);
        assertEquals("+4 dB", ((TextView) bands.findViewById(R.id.equalizer_320_gain)).getText().toString());
        assertEquals(400, equalizer.getBandLevel((short) 2));
        // The level is there again on the next visit.
        bands = Robolectric.buildActivity(CustomEqualizerActivity.class).setup().get();
        assertEquals(20, ((SeekBar) bands.findViewById(R.id.equalizer_320_seekbar)).getProgress());
    }

    /**
     * Parses catalog.json each time it is called and returns the song whose id matches, or null if
     * none does.
     */
    private JsonObject catalogSong(String id) {
        JsonObject catalog = new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream("/apiserver/catalog.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement song : catalog.getAsJsonArray("songs")) {
            if (song.getAsJsonObject().get("id").getAsString().equals(id)) {
                return song.getAsJsonObject();
            }
        }
        return null;
    }
}
