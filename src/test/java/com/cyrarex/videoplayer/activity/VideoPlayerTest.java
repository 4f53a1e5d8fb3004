package com.cyrarex.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.model.VideoObject;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;
import com.cyrarex.videoplayer.views.TextureVideoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** The video player: a music video from Home or the video list, its lists, qualities, download and ad. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private JsonObject get(String query) throws Exception {
        Scanner in = new Scanner(new URL(standIn.baseUrl + "/v3/api/mv?action=" + query).openStream(), "UTF-8").useDelimiter("\\A");
        return new JsonParser().parse(in.next()).getAsJsonObject();
    }

    /** The server's info of one video. */
    private JsonObject videoInfo(String id) throws Exception {
        return get("getVideoInfo&videoid=" + id).getAsJsonObject("videoObject");
    }

    /** The titles of a server's list of videos. */
    private List<String> titles(String query) throws Exception {
        List<String> out = new ArrayList<String>();
        for (JsonElement video : get(query).getAsJsonArray("videoList")) {
            out.add(video.getAsJsonObject().get("videoTitle").getAsString());
        }
        return out;
    }

    /** The player for the video, opened as the app opens it. */
    private VideoPlayerActivity open(String videoId) throws Exception {
        VideoObject video = new VideoObject();
        video.videoId = videoId;
        // Robolectric creates no service for bindService: create the player service as Android would.
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.playOfflineVideo(screen, video);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Waits until the list below the video is filled, and gives its rows. */
    private static ListView relatedList(final VideoPlayerActivity player) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) player.findViewById(android.R.id.list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        return (ListView) player.findViewById(android.R.id.list);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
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
        for (JsonElement stream : videoInfo(intent.getStringExtra("VIDEO_ID")).getAsJsonArray("streamUrls")) {
            Uri uri = Uri.parse(stream.getAsJsonObject().get("linkDownload").getAsString());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null),
                    new ShadowMediaPlayer.MediaInfo(212000, 0));
        }
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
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
        Field field = TextureVideoView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(player.videoView)).getDataSource();
    }

    /** C64: a music video picked on Home opens the player, which shows its title and plays it. */
    @Test
    public void homeVideoOpensPlayerAndPlays() throws Exception {
        NCTActivity main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        AdapterView<?> grid = (AdapterView<?>) home.getView().findViewById(R.id.trangchu_fragment_bottom_gridvideo);
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayerActivity player = open(intent);
        JsonObject info = videoInfo(intent.getStringExtra("VIDEO_ID"));
        assertEquals(info.get("videoTitle").getAsString(), ((TextView) player.findViewById(R.id.mvTitle)).getText().toString());
        assertEquals(212000, player.videoView.getDuration());
    }

    /** C65: below the video come the related videos, then those of the same singer; a tap plays one. */
    @Test
    public void listsRelatedAndSameSingerVideosAndPlaysOne() throws Exception {
        final VideoPlayerActivity player = open("v1");
        assertEquals(titles("getRelatedVideo&videoid=v1&pageindex=1&pagesize=10"), titles(relatedList(player)));
        ((RadioButton) player.findViewById(R.id.video_detail_activity_segment_bnt_cungcasi)).setChecked(true);
        StandIn.idle();
        List<String> sameSinger = titles("getVideoByArtist&artistid=a1&pageindex=1&pagesize=10");
        assertEquals(sameSinger, titles(relatedList(player)));
        ListView list = relatedList(player);
        int row = sameSinger.indexOf(videoInfo("v2").get("videoTitle").getAsString());
        list.getAdapter().getView(row, null, list).findViewById(R.id.video_detail_fragment_listvideo_item_linear).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "v2".equals(player.videoId) && player.video != null && "v2".equals(player.video.videoId);
            }
        });
        assertEquals(videoInfo("v2").get("videoTitle").getAsString(), ((TextView) player.findViewById(R.id.mvTitle)).getText().toString());
    }
}
