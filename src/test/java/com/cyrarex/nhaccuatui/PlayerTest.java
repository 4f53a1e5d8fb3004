package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrarex.service.PlayerService;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.AlarmManager;
import android.media.MediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Playback;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** The music player: songs picked in the app played through PlayerService, its screen and its controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Playback playback = new Playback(standIn);

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String streamOf(PlayerService service) {
        return shadowOf(service.getPlayer()).getDataSource().toString();
    }

    /** C18, C19: a song tapped on Home plays with its related songs, and the player screen shows it. */
    @Test
    public void homeSongPlaysThroughTheService() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        assertEquals(playback.firstSong.get("songId").getAsString(), service.getCurrentSong().songId);
        assertTrue(service.getPlaylistSize() > 1);
        assertTrue(shadowOf(service.getPlayer()).isReallyPlaying());
        assertEquals(playback.firstSong.get("songTitle").getAsString(), ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.btn_player_pause, drawable((ImageView) player.findViewById(R.id.player_play_btn)));
    }

    /** C19: play/pause, next, previous, seek and the play modes change what the service plays. */
    @Test
    public void playerButtonsDriveTheService() throws Exception {
        PlayerActivity player = playback.playFirstHomeSong();
        PlayerService service = PlayerService.getInstance();
        String first = streamOf(service);

        player.findViewById(R.id.player_play_btn).performClick();
        Playback.deliverToService();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.btn_player_play, drawable((ImageView) player.findViewById(R.id.player_play_btn)));
        player.findViewById(R.id.player_play_btn).performClick();
        Playback.deliverToService();
        assertTrue(shadowOf(service.getPlayer()).isReallyPlaying());

        player.findViewById(R.id.player_next_btn).performClick();
        Playback.deliverToService();
        Playback.waitForPlaying();
        assertEquals(1, service.currentIndex);
        assertEquals(service.songList.get(1).songId, service.getCurrentSong().songId);
        assertNotEquals(first, streamOf(service));
        player.findViewById(R.id.player_prev_btn).performClick();
        Playback.deliverToService();
        Playback.waitForPlaying();
        assertEquals(first, streamOf(service));

        // The seek bar follows the song once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.player_seekbar);
        assertEquals(60000, seekBar.getMax());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30000);
        drag.onStopTrackingTouch(seekBar);
        StandIn.idle();
        assertEquals(30000, service.getCurrentPosition());

        // Mode 1 repeats the song when it ends.
        player.findViewById(R.id.player_mode_btn).performClick();
        Playback.deliverToService();
        assertEquals(R.drawable.btn_playing_mode_repeat_single, drawable((ImageView) player.findViewById(R.id.player_mode_btn)));
        shadowOf(service.getPlayer()).invokeCompletionListener();
        StandIn.idle();
        assertEquals(0, service.currentIndex);
        assertTrue(service.isPlaying());

        // Mode 3 shuffles: six steps from the first song do not follow the list.
        for (int i = 0; i < 2; i++) {
            player.findViewById(R.id.player_mode_btn).performClick();
            Playback.deliverToService();
        }
        assertEquals(R.drawable.btn_playing_mode_random, drawable((ImageView) player.findViewById(R.id.player_mode_btn)));
        List<Integer> order = new ArrayList<Integer>();
        List<Integer> inList = new ArrayList<Integer>();
        for (int i = 1; i <= 6; i++) {
            player.findViewById(R.id.player_next_btn).performClick();
            Playback.deliverToService();
            Playback.waitForPlaying();
            order.add(service.currentIndex);
            inList.add(i % service.getPlaylistSize());
        }
        assertNotEquals(inList, order);
    }
}
