/*
 * Opens VideoPlayerActivity under Robolectric and compares what the screen shows and what its
 * media player plays with the server's own replies to the same video queries. The two open helpers
 * chain. The first has AppUtils.playOfflineVideo build the start intent from a bare activity. The
 * second registers the video's streams through Playback, builds the activity, hands its
 * TextureView a surface and polls until it plays. playing reads the private mediaPlayer field by
 * reflection to get the shadow's DataSource, and stream turns a server link into the same form so
 * the two compare equal. The tests then drive the lists, quality switches, downloads, the pre-roll
 * ad, the live player and the failure paths.
 */
package com.cyrarex.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.model.VideoObject;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.videoplayer.player.VideoPlayer;
import com.cyrarex.videoplayer.views.TextureVideoView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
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

/** The video player: a music video from Home, its lists, qualities, download and pre-roll ad; the live player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** The server's info of one video. */
    private JsonObject videoInfo(String id) throws Exception {
        // The server is asked again on every call, so a value such as listened reflects its
        // current count rather than a cached one.
        return Screen.server(standIn, "mv?action=getVideoInfo&videoid=" + id).getAsJsonObject("videoObject");
    }

    /** The titles of a server's list of videos. */
    private List<String> titles(String query) throws Exception {
        // The query is appended after "mv?action=", and the videoTitle of each entry under
        // videoList is picked, in server order.
        return Screen.values(Screen.server(standIn, "mv?action=" + query), "videoList", "videoTitle");
    }

    /** The player for the video, opened as the app opens it. */
    private VideoPlayerActivity open(String videoId) throws Exception {
        // Only the id is set, and playOfflineVideo turns it into the intent that a bare, fully
        // set-up Activity starts; that intent is then opened.
        VideoObject video = new VideoObject();
        video.videoId = videoId;
        AppStart.bindPlayer();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.playOfflineVideo(screen, video);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Waits until the list below the video is filled, and gives its rows. */
    private static ListView relatedList(final VideoPlayerActivity player) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list view and its adapter may not exist yet, so both are null-checked before
                // the count is read.
                ListView list = (ListView) player.findViewById(android.R.id.list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        return (ListView) player.findViewById(android.R.id.list);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only VideoObject items are counted as titles; any other kind of item in the adapter
            // is skipped.
            if (list.getAdapter().getItem(i) instanceof VideoObject) {
                out.add(((VideoObject) list.getAdapter().getItem(i)).videoTitle);
            }
        }
        return out;
    }

    /**
     * Opens the player as the intent asks, gives its video view a surface, lets Robolectric's media
     * player play the server's qualities of the video, and waits until the video plays.
     */
    private VideoPlayerActivity open(Intent intent) throws Exception {
        Playback streams = new Playback(standIn);
        // Every stream registered for the video gets this length in milliseconds, which
        // homeVideoOpensPlayerAndPlays reads back through getDuration.
        streams.streamMillis = 212000;
        streams.addVideoStreams(intent.getStringExtra("VIDEO_ID"));
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Robolectric draws no display, so the surface callback is called directly; the wait below
        // then polls the view until it plays.
        player.videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.videoView.isPlaying();
            }
        });
        return player;
    }

    /** What the video view's media player plays. */
    private static DataSource playing(VideoPlayerActivity player) throws Exception {
        // TextureVideoView keeps its MediaPlayer in a private field, so the field is read by
        // reflection, and the shadow reports the data source that was set on it.
        Field field = TextureVideoView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(player.videoView)).getDataSource();
    }

    /** A music video picked on Home opens the player, which shows its title and plays it. */
    @Test
    public void homeVideoOpensPlayerAndPlays() throws Exception {
        NCTActivity main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        AdapterView<?> grid = (AdapterView<?>) home.getView().findViewById(R.id.trangchu_fragment_bottom_gridvideo);
        // The tap only starts an intent; the test opens the activity itself from that intent
        // through open(intent).
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        final String id = intent.getStringExtra("VIDEO_ID");
        // The count is read before the player opens, so the later check expects exactly one more
        // view.
        final long listened = videoInfo(id).get("listened").getAsLong();
        VideoPlayerActivity player = open(intent);
        assertEquals(videoInfo(id).get("videoTitle").getAsString(), ((TextView) player.findViewById(R.id.mvTitle)).getText().toString());
        assertEquals(stream(id, 0), playing(player));
        assertEquals(212000, player.videoView.getDuration());
        // The music waits while the video plays, and the server counts the view.
        List<String> actions = new ArrayList<String>();
        // Every service intent started since the launch is drained, and the actions are collected;
        // the music pause is one of them.
        for (Intent started; (started = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            actions.add(started.getAction());
        }
        assertTrue(actions.contains("ht.nct.ACTION_PAUSE"));
        // The server's view count rises only after later work, so the count is polled until it
        // equals the earlier value plus one.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return videoInfo(id).get("listened").getAsLong() == listened + 1;
            }
        });
    }

    /** Below the video come the related videos, then those of the same singer; a tap plays one. */
    @Test
    public void listsRelatedAndSameSingerVideosAndPlaysOne() throws Exception {
        final VideoPlayerActivity player = open("v1");
        // The first list shown is page 1 of the related videos, with page size 10.
        assertEquals(titles("getRelatedVideo&videoid=v1&pageindex=1&pagesize=10"), titles(relatedList(player)));
        ((RadioButton) player.findViewById(R.id.video_detail_activity_segment_bnt_cungcasi)).setChecked(true);
        // Checking the same-singer tab starts a new query, and idling lets it run before the list
        // is read again.
        StandIn.idle();
        List<String> sameSinger = titles("getVideoByArtist&artistid=a1&pageindex=1&pagesize=10");
        assertEquals(sameSinger, titles(relatedList(player)));
        ListView list = relatedList(player);
        // The row is the index of v2's title among the same-singer titles; getView builds a fresh
        // row for it, and its item layout takes the click.
        int row = sameSinger.indexOf(videoInfo("v2").get("videoTitle").getAsString());
        list.getAdapter().getView(row, null, list).findViewById(R.id.video_detail_fragment_listvideo_item_linear).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the id and the loaded video object must have switched to v2; video is null
                // until the new video's info has arrived.
                return "v2".equals(player.videoId) && player.video != null && "v2".equals(player.video.videoId);
            }
        });
        assertEquals(videoInfo("v2").get("videoTitle").getAsString(), ((TextView) player.findViewById(R.id.mvTitle)).getText().toString());
    }

    /** The stream of one quality the server lists for the video. */
    private DataSource stream(String videoId, int quality) throws Exception {
        // The link is wrapped in a DataSource the way the shadow records it, so it compares equal
        // to what playing returns.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(link(videoId, quality)), null);
    }

    private String link(String videoId, int quality) throws Exception {
        // The quality index selects an entry of streamUrls: in these tests 0 is played first, 1
        // shows as 480p, and 2 asks for a power user.
        return videoInfo(videoId).getAsJsonArray("streamUrls").get(quality).getAsJsonObject().get("linkDownload").getAsString();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_confirm_title)).getText().toString();
    }

    /**
     * The quality list switches the stream and goes on where the video was; a power-user
     * quality only asks a plain user to become one, and a logged-out user's OK on that prompt logs
     * in, after which a power user plays that quality.
     */
    @Test
    public void switchesQualityFromSamePositionButVipNeedsPowerUser() throws Exception {
        final VideoPlayerActivity player = open("v1");
        assertEquals(stream("v1", 0), playing(player));
        // Five seconds of playback pass first, so the later position check can show that the
        // switch resumed at 5000 ms or beyond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.findViewById(R.id.video_detail_activity_bnt_quality).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_detail_activity_quality_layout).getVisibility());
        ListView qualities = (ListView) player.findViewById(R.id.video_detail_activity_quality_list);

        // Quality 2 only opens the power-user prompt, and cancelling it leaves stream 0 playing.
        qualities.performItemClick(null, 2, qualities.getAdapter().getItemId(2));
        assertEquals(player.getString(R.string.request_power_user), title(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel).performClick();
        assertEquals(stream("v1", 0), playing(player));

        // Quality 1 plays right away, starts from the earlier position, and shows its label on the
        // quality button.
        qualities.performItemClick(null, 1, qualities.getAdapter().getItemId(1));
        StandIn.waitFor(() -> player.videoView.isPlaying());
        assertEquals(stream("v1", 1), playing(player));
        assertEquals("480p", ((TextView) player.findViewById(R.id.video_detail_activity_bnt_quality)).getText().toString());
        assertTrue(player.videoView.getCurrentPosition() >= 5000);

        qualities.performItemClick(null, 2, qualities.getAdapter().getItemId(2));
        // OK on the prompt leads to the login, and after it the same item plays stream 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        Device.logIn(player, "lan", "lan456");
        qualities.performItemClick(null, 2, qualities.getAdapter().getItemId(2));
        StandIn.waitFor(() -> player.videoView.isPlaying());
        assertEquals(stream("v1", 2), playing(player));
    }

    /**
     * The download button offers the qualities; a power-user one is refused to a plain user,
     * another is confirmed, handed to the download manager and, once done, kept as an offline video.
     */
    @Test
    public void downloadsChosenQualityButNotVip() throws Exception {
        VideoPlayerActivity player = open("v1");
        player.findViewById(R.id.video_detail_activity_bnt_download).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        assertEquals("720p", ((TextView) choices.findViewById(R.id.btn3)).getText().toString());
        // The 720p choice is refused to a plain user with the same power-user prompt that the
        // quality list uses.
        choices.findViewById(R.id.btn3).performClick();
        assertEquals(player.getString(R.string.request_power_user), title(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel).performClick();

        choices.findViewById(R.id.btn2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.confirm_download_video, "480p"), title(confirm));
        confirm.findViewById(R.id.dialog_confirm_ok).performClick();
        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must reach the download manager, and its URI is the link of quality
        // 1.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The queued id is kept so that the download can be finished with that id below.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        assertEquals(link("v1", 1), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        queued.close();
        // Nothing is stored offline while the download is only queued.
        assertNull(OfflineCache.getInstance(player).getDownloadedVideoByKey("v1"));
        assertTrue(OfflineCache.getInstance(player).getDownloadedVideos().isEmpty());

        // Only after a successful finish does the offline cache hold v1, with the 480p quality and
        // the server's title.
        Device.finish(id, DownloadManager.STATUS_SUCCESSFUL);
        VideoObject offline = OfflineCache.getInstance(player).getDownloadedVideoByKey("v1");
        assertEquals("480p", offline.getQuality());
        assertEquals(videoInfo("v1").get("videoTitle").getAsString(), offline.videoTitle);
    }

    /**
     * A video with a pre-roll ad asks for the ad first; the ad stand-in never fills, so the
     * error is tracked at the server and the video plays with its controls back.
     */
    @Test
    public void preRollAdThatNeverFillsIsTrackedThenVideoPlays() throws Exception {
        VideoPlayerActivity player = open("v2");
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_detail_activity_controller).getVisibility());
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tracked event is polled because it is sent after the ad request fails.
                return standIn.server.tracked().contains("ad=preroll-v2&event=error");
            }
        });
        // Exactly one event is tracked, so the error is not reported twice.
        assertEquals(1, standIn.server.tracked().size());
    }

    /** A live-stream event on the Mine tab opens the live player, which plays the stream. */
    @Test
    public void liveStreamEventOpensLivePlayer() throws Exception {
        NCTActivity main = AppStart.launch();
        ListView events = Device.events(main);
        // Every row is built and checked, and each one whose title starts with "Live:" is clicked;
        // only the next started activity is read afterwards.
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            View row = events.getAdapter().getView(i, null, events);
            if (((TextView) row.findViewById(R.id.txt_event_title)).getText().toString().startsWith("Live:")) {
                row.findViewById(R.id.btn_event).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The live URI is registered with ShadowMediaPlayer with a duration of 3600000 ms and no
        // preparation delay, so the player can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, intent.getData(), null), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ExoPlayerActivity live = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        // Three seconds of main-looper time pass, so the player's position must be at least 3000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Field field = ExoPlayerActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        assertTrue(((VideoPlayer) field.get(live)).getCurrentPosition() >= 3000);
    }

    /**
     * Error paths: a stream that cannot play, a video the server doesn't know, and no server
     * at all each end the loading and tell the user.
     */
    @Test
    public void failuresEndLoadingAndTellTheUser() throws Exception {
        // Registering an exception for stream 1 makes setting that source fail, so only the
        // quality switch below hits the error.
        ShadowMediaPlayer.addException(stream("v1", 1), new IOException("no such file"));
        VideoPlayerActivity player = open("v1");
        ListView qualities = (ListView) player.findViewById(R.id.video_detail_activity_quality_list);
        qualities.performItemClick(null, 1, qualities.getAdapter().getItemId(1));
        StandIn.idle();
        assertFalse(player.videoView.isPlaying());
        assertEquals(player.getString(R.string.rattiecvideokhonghotro), ShadowToast.getTextOfLatestToast());
        // On the failure the loading view ends hidden, next to the toast.
        assertEquals(View.GONE, player.findViewById(R.id.video_detail_activity_loading).getVisibility());

        // Toasts are reset so that the next check sees only the toast of the unknown video.
        ShadowToast.reset();
        // v404 is an id the server does not know; the test waits for its loading view to hide,
        // then checks the same toast.
        final VideoPlayerActivity unknown = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(player, VideoPlayerActivity.class).putExtra("VIDEO_ID", "v404")).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unknown.findViewById(R.id.video_detail_activity_loading).getVisibility() == View.GONE;
            }
        });
        assertEquals(player.getString(R.string.rattiecvideokhonghotro), ShadowToast.getTextOfLatestToast());

        // With the server stopped, opening v1 ends its loading and shows the network-error dialog
        // instead of a toast.
        standIn.server.stop();
        final VideoPlayerActivity down = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(player, VideoPlayerActivity.class).putExtra("VIDEO_ID", "v1")).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return down.findViewById(R.id.video_detail_activity_loading).getVisibility() == View.GONE;
            }
        });
        assertEquals(player.getString(R.string.matketnoimang), title(ShadowDialog.getLatestDialog()));
    }
}
