package vn.cyrarex.nhaccuatui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

/**
 * What Android and the user do around the app in these tests: starts the activity a screen asked
 * for, hands the player service the commands sent to it, lets the download manager fetch what it
 * was given from the stand-in server, and taps tabs, menu items and texts.
 */
public final class Device {
    private Device() {
    }

    /** Creates, starts and resumes the activity the screen started last. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + next);
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        StandIn.idle();
        return activity;
    }

    /** Hands the running player service the commands that screens sent it with startService. */
    public static void runServiceCommands() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                PlayerService.getInstance().onStartCommand(intent, 0, 0);
            }
        }
    }

    /** Android numbers downloads from 1 (row ids); Robolectric's download manager from 0. */
    public static void numberDownloadsFromOne() throws Exception {
        Field counter = ShadowDownloadManager.class.getDeclaredField("queueCounter");
        counter.setAccessible(true);
        counter.set(null, 0L);
    }

    /**
     * The download manager fetches the queued file from the server into its destination, then
     * tells the app that it is done.
     */
    public static void download(long id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        File file = new File(request.getDestination().getPath());
        InputStream in = new URL(request.getUri().toString()).openStream();
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        finish(id, DownloadManager.STATUS_SUCCESSFUL);
    }

    /** The download manager gives the download up (the network went away, say) and tells the app. */
    public static void fail(long id) {
        finish(id, DownloadManager.STATUS_FAILED);
    }

    private static void finish(long id, int status) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        StandIn.idle();
    }

    /** Lets the player service hand over each queued song in turn, and the download manager fetch it. */
    public static void downloadQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (OfflineCache.getInstance(app).getPendingSong() != null) {
            runServiceCommands();
            StandIn.waitFor(() -> AppSettings.getInstance().pendingDownloadId > 0);
            download(AppSettings.getInstance().pendingDownloadId);
        }
    }

    /** The view under root that shows the text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A song of the stand-in server as song lists hold it. */
    public static SongObject song(String baseUrl, String id, String title) {
        SongObject song = new SongObject();
        song.songId = id;
        song.songTitle = title;
        song.Linkdown = baseUrl + "/media/song/" + id + "_128.wav";
        return song;
    }

    /** Downloads the songs into the offline playlist, as a playlist's download button does. */
    public static void downloaded(String playlistId, SongObject... songs) throws Exception {
        AppUtils.downloadSongList(RuntimeEnvironment.getApplication(), Arrays.asList(songs), playlistId, 1);
        downloadQueue();
    }

    /** Taps a tab of the main screen: 0 Mine, 1 Device, 2 Online. */
    public static void openTab(NCTActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTab)).getChildAt(0)).getChildAt(index).performClick();
        StandIn.idle();
    }

    /** Taps the item of the row menu (ActionMenu) that shows the icon. */
    public static void tapMenuItem(int icon) {
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (shadowOf(((ImageView) menu.getChildAt(i)).getDrawable()).getCreatedFromResId() == icon) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }
}
