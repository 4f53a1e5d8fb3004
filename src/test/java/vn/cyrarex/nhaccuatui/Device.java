package vn.cyrarex.nhaccuatui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.LoginActivity;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.nhaccuatui.PowerUserActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What Android and the user do around the app in these tests: starts the activity a screen asked
 * for, hands the player service the commands sent to it, lets the download manager fetch what it
 * was given from the stand-in server, takes the network away, taps tabs, menu items and texts,
 * and logs in through the app's own login screen.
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

    /**
     * Hands the running player service the commands that screens sent it with startService
     * (Robolectric only records them), then runs what the service posted.
     */
    public static void runServiceCommands() {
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

    /** The download manager ends the download with the status (the file not fetched) and tells the app. */
    public static void finish(long id, int status) {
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
            // A queue filled on a worker thread may start the service after its songs are stored.
            StandIn.waitFor(() -> {
                runServiceCommands();
                return AppSettings.getInstance().pendingDownloadId > 0;
            });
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
        song.Linkdown = baseUrl + "/media/song/128/" + id + ".wav";
        return song;
    }

    /** The titles of the songs, in order. */
    public static List<String> titles(List<SongObject> songs) {
        List<String> out = new ArrayList<String>();
        for (SongObject song : songs) {
            out.add(song.songTitle);
        }
        return out;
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

    /** Taps the Mine tab and waits for the server's events; returns their list. */
    public static ListView events(NCTActivity main) throws Exception {
        openTab(main, 0);
        StandIn.waitFor(() -> main.findViewById(R.id.lstv_event) != null
                && ((ListView) main.findViewById(R.id.lstv_event)).getAdapter() != null);
        return (ListView) main.findViewById(R.id.lstv_event);
    }

    /** Selects a tab of the screen's TabHost, as a tap on its indicator does (Robolectric's TabHost draws no tab views). */
    public static void showTab(Activity screen, int index) {
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        StandIn.idle();
    }

    /** Types the text into the latest dialog's field and presses its OK button. */
    public static void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editex_edittext)).setText(text);
        dialog.findViewById(R.id.dialog_editex_ok).performClick();
    }

    /** Types the two fields of the login screen as the user does and taps its login button. */
    public static void submit(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Logs in on the app's own login screen and waits until it closes. */
    public static void logIn(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, username, password);
        StandIn.waitFor(login::isFinishing);
        assertTrue(AppSettings.getInstance().isLoggedIn);
    }

    /** Logs in on the login screen the activity just started for a result, and hands the result back. */
    public static void logIn(Activity from, String username, String password) throws Exception {
        LoginActivity login = open(from, LoginActivity.class);
        submit(login, username, password);
        StandIn.waitFor(login::isFinishing);
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Opens the power-user screen once the product list has shown. */
    public static PowerUserActivity openPowerUser() throws Exception {
        AppStart.bindPlayer();
        PowerUserActivity vip = Robolectric.buildActivity(PowerUserActivity.class).setup().get();
        StandIn.waitFor(() -> vip.findViewById(R.id.power_user_container).getVisibility() == View.VISIBLE);
        return vip;
    }

    /** The device loses its network. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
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
