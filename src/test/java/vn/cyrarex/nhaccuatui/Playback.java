package vn.cyrarex.nhaccuatui;

import android.net.Uri;
import android.view.View;

import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.nhaccuatui.PlayerActivity;
import com.cyrarex.service.PlayerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/**
 * Plays music as a user does: Home's first hot song is tapped, and the player screen it opens is
 * started. Robolectric's MediaPlayer is the device: each stream URL the server gives is a
 * stream of streamMillis, one minute unless a test sets more.
 */
public final class Playback {
    public final StandIn standIn;
    public NCTActivity main;
    /** Home's first hot song, as the server lists it. */
    public JsonObject firstSong;
    /** How long each stream plays. */
    public int streamMillis = 60000;

    public Playback(StandIn standIn) {
        this.standIn = standIn;
    }

    /** Launches the app, taps Home's first hot song and opens the player screen it starts. */
    public PlayerActivity playFirstHomeSong() throws Exception {
        main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        firstSong = Screen.server(standIn, "common?action=getHome&pagesize=6").getAsJsonObject("homeObject")
                .getAsJsonArray("songHot").get(0).getAsJsonObject();
        String id = firstSong.get("songId").getAsString();
        addStream(id);
        for (JsonElement song : Screen.server(standIn, "song?action=getRelatedSong&songid=" + id + "&pageindex=1&pagesize=20")
                .getAsJsonArray("Data")) {
            addStream(song.getAsJsonObject().get("songId").getAsString());
        }
        View row = home.getListAdapter().getView(0, null, home.getListView());
        row.findViewById(R.id.base_item_listsong_linear).performClick();
        waitForPlaying();
        return Device.open(main, PlayerActivity.class);
    }

    /** The stream URL the server gives for the song becomes a stream of the device. */
    public void addStream(String songId) throws Exception {
        String url = Screen.server(standIn, "song?action=getSongInfo&songid=" + songId).getAsJsonObject("Data")
                .get("streamURL").getAsString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(streamMillis, 0));
    }

    /** Each stream the server gives for the video's qualities becomes a stream of the device. */
    public void addVideoStreams(String videoId) throws Exception {
        for (JsonElement stream : Screen.server(standIn, "mv?action=getVideoInfo&videoid=" + videoId).getAsJsonObject("videoObject")
                .getAsJsonArray("streamUrls")) {
            Uri uri = Uri.parse(stream.getAsJsonObject().get("linkDownload").getAsString());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null),
                    new ShadowMediaPlayer.MediaInfo(streamMillis, 0));
        }
    }

    /** Idles until the service plays (a song's info arrives from the server first). */
    public static void waitForPlaying() throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerService.getInstance().isPlaying();
            }
        });
    }
}
