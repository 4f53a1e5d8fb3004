package vn.cyrarex.nhaccuatui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.nhaccuatui.PlayerActivity;
import com.cyrarex.service.PlayerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.Scanner;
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
        firstSong = json("/v3/api/common?action=getHome&pagesize=6").getAsJsonObject("homeObject").getAsJsonArray("songHot")
                .get(0).getAsJsonObject();
        String id = firstSong.get("songId").getAsString();
        addStream(id);
        for (JsonElement song : json("/v3/api/song?action=getRelatedSong&songid=" + id + "&pageindex=1&pagesize=20").getAsJsonArray("Data")) {
            addStream(song.getAsJsonObject().get("songId").getAsString());
        }
        View row = home.getListAdapter().getView(0, null, home.getListView());
        row.findViewById(R.id.base_item_listsong_linear).performClick();
        waitForPlaying();
        return (PlayerActivity) startNext(main);
    }

    /** Starts the activity the given one has started, as Android would. */
    public static android.app.Activity startNext(android.app.Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends android.app.Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(type, next).setup().get();
        StandIn.idle();
        return activity;
    }

    /** The stream URL the server gives for the song becomes a stream of the device. */
    public void addStream(String songId) throws Exception {
        String url = json("/v3/api/song?action=getSongInfo&songid=" + songId).getAsJsonObject("Data").get("streamURL").getAsString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(streamMillis, 0));
    }

    /** Each stream the server gives for the video's qualities becomes a stream of the device. */
    public void addVideoStreams(String videoId) throws Exception {
        for (JsonElement stream : json("/v3/api/mv?action=getVideoInfo&videoid=" + videoId).getAsJsonObject("videoObject")
                .getAsJsonArray("streamUrls")) {
            Uri uri = Uri.parse(stream.getAsJsonObject().get("linkDownload").getAsString());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null),
                    new ShadowMediaPlayer.MediaInfo(streamMillis, 0));
        }
    }

    /**
     * Hands each intent the app has started a service with to PlayerService (Robolectric only
     * records them), then runs what the service posted.
     */
    public static void deliverToService() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            deliver(intent);
        }
        StandIn.idle();
    }

    /** Starts PlayerService with the intent when the manifest routes it there, as Android does. */
    public static void deliver(Intent intent) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (target != null && PlayerService.class.getName().equals(target.serviceInfo.name)) {
            PlayerService.getInstance().onStartCommand(intent, 0, 1);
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

    public JsonObject json(String path) throws Exception {
        Scanner in = new Scanner(new URL(standIn.baseUrl + path).openStream(), "UTF-8").useDelimiter("\\A");
        return new JsonParser().parse(in.next()).getAsJsonObject();
    }
}
