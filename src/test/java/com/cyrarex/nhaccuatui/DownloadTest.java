/*
 * Robolectric tests that drive the app's download paths end to end and check the results in
 * OfflineCache and in the shadowed DownloadManager. Each test launches the main activity through
 * AppStart and starts a download from a song menu, a deep link, a playlist button or
 * AppUtils.downloadSongList. It then runs the service commands and waits until
 * AppSettings.pendingDownloadId is set, which is the id of the request handed to the manager.
 * Finally Device.download or Device.downloadQueue completes the queued requests, and the test
 * reads back what was stored.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** Downloads through Android's download manager: one song, a lossless link, a playlist, the queue. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The rule's baseUrl is the host that the song URLs built in queueTwoSongs point at.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched again before each test; every queue and offline assertion reads this instance.
     */
    private OfflineCache cache;

    @Before
    public void numberDownloads() throws Exception {
        cache = OfflineCache.getInstance(app);
        // Download numbering is reset before each test, so each test sees fresh ids from the
        // manager.
        Device.numberDownloadsFromOne();
    }

    /**
     * Returns the URI of the manager request whose id is pendingDownloadId, so callers first wait
     * until that id is positive.
     */
    private String queuedUrl() {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(downloads).getRequest(AppSettings.getInstance().pendingDownloadId)).getUri().toString();
    }

    /** Taps download in the menu of Home's first song; returns the prompt that shows and the song's title. */
    private static Dialog downloadFirstHomeSong(NCTActivity main, String[] title) throws Exception {
        HomeFragment home = AppStart.waitForHome(main);
        ListView list = home.getListView();
        // Passing the header count as the position builds the first real song row, skipping the
        // list's headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The title goes out through the array because the return value is already the dialog.
        title[0] = ((TextView) row.findViewById(R.id.base_item_listsong_title)).getText().toString();
        // The arrow container opens the row's song menu, which holds the download item.
        row.findViewById(R.id.local_list_item_arrow_container).performClick();
        Device.tapMenuItem(R.drawable.icon_download);
        // A progress dialog shows while the song's info loads; the prompt comes with the answer.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Home's song menu downloads the song at 320 kbps once the power user has logged in; it is then offline. */
    @Test
    public void songMenuDownloadsAfterLogin() throws Exception {
        NCTActivity main = AppStart.launch();
        // Quality 2 is set before the tap, and the queued URL is later expected under the 320
        // path.
        AppUtils.setMusicQuality(2, main);
        String[] song = new String[1];
        Dialog prompt = downloadFirstHomeSong(main, song);
        String title = song[0];
        // A logged-out user first gets the not-logged-in prompt, and nothing is queued yet.
        assertEquals(main.getString(R.string.user_not_login), ((TextView) prompt.findViewById(R.id.dialog_confirm_title)).getText().toString());
        assertTrue(cache.getDownloadingSongs().isEmpty());
        prompt.findViewById(R.id.dialog_confirm_ok).performClick();
        // After confirming and logging in, the pending download goes ahead without another tap, as
        // the toast shows.
        Device.logIn(main, "lan", "lan456");

        assertEquals(main.getString(R.string.status_download, title), ShadowToast.getTextOfLatestToast());
        // Running the service commands hands the song to DownloadManager; the wait ends once its
        // id is recorded.
        Device.runServiceCommands();
        StandIn.waitFor(() -> AppSettings.getInstance().pendingDownloadId > 0);
        assertTrue(queuedUrl().contains("/media/song/320/"));
        Device.download(AppSettings.getInstance().pendingDownloadId);
        // Single songs are stored under playlist id "1", the same id queueTwoSongs passes to
        // downloadSongList.
        List<SongObject> offline = cache.getDownloadedSongsByPlaylistID("1");
        assertEquals(Arrays.asList(title), Device.titles(offline));
        // The stored streamURL must point at a real non-empty file, not only at a database row.
        assertTrue(new File(offline.get(0).streamURL).length() > 0);
        assertTrue(cache.getDownloadingSongs().isEmpty());
    }

    /** A lossless download link fetches the lossless file for a power user; others are told it can't. */
    @Test
    public void losslessLinkDownloadsForPowerUserOnly() throws Exception {
        NCTActivity main = AppStart.launch();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("nct://nhaccuatui/landingpage?type=downloadlossless&key=s1"));
        // Before login the link only shows the refusal toast for the song and queues nothing.
        main.onNewIntent(link);
        String refused = main.getString(R.string.toast_download_lossless_fail, "May Chieu");
        Screen.toast(refused);
        assertTrue(cache.getDownloadingSongs().isEmpty());

        Device.openTab(main, 0);
        // Tapping the user name on tab 0 opens the login that Device.logIn fills in.
        main.findViewById(R.id.mm_user_name).performClick();
        Device.logIn(main, "lan", "lan456");
        // The same link is delivered again, so the only change between the two outcomes is the
        // login.
        main.onNewIntent(link);
        String queued = main.getString(R.string.status_download, "May Chieu");
        Screen.toast(queued);
        Device.runServiceCommands();
        StandIn.waitFor(() -> AppSettings.getInstance().pendingDownloadId > 0);
        assertTrue(queuedUrl().endsWith("/s1_lossless.wav"));
        Device.download(AppSettings.getInstance().pendingDownloadId);
        // The offline copy keeps the lossless file name, so later playback uses that file.
        assertTrue(cache.getDownloadedSongsByPlaylistID("1").get(0).streamURL.endsWith("s1_lossless.wav"));
    }

    /** A playlist's download button queues the ticked songs that allow download, under the playlist. */
    @Test
    public void playlistDownloadKeepsPlaylistOffline() throws Exception {
        NCTActivity main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        ((View) Device.withText(home.getView(), "Chill Evening").getParent()).performClick();
        PlaylistDetailActivity playlist = Device.open(main, PlaylistDetailActivity.class);
        // The download button is pressed only after the songs have loaded, because it works on the
        // loaded list.
        StandIn.waitFor(() -> playlist.songsFragment.hasSongs());
        playlist.findViewById(R.id.album_detail_activity_bnt_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_download_song_bnt_down).performClick();
        // Exactly two songs become pending, which are the ticked songs that allow download.
        StandIn.waitFor(() -> cache.countPendingSongs() == 2);
        Device.downloadQueue();
        assertEquals("Chill Evening", cache.getDownloadedPlaylists().get(0).playlistTitle);
        // The songs are stored under the playlist's id "p1" and in playlist order.
        assertEquals(Arrays.asList("May Chieu", "Mua Ha Xanh"), Device.titles(cache.getDownloadedSongsByPlaylistID("p1")));
    }

    /**
     * A disabled button would still run its listener on performClick, so the assert makes sure the
     * test presses only what a user could press.
     */
    private static void tap(View button) {
        assertTrue(button.isEnabled());
        button.performClick();
    }

    /** Queues two songs for download; returns the download id the manager got for the first. */
    private long queueTwoSongs(NCTActivity main) throws Exception {
        // Both songs are built on the rule's host and queued under playlist "1"; only the first is
        // handed to the manager at first.
        AppUtils.downloadSongList(main, Arrays.asList(Device.song(standIn.baseUrl, "s2", "Pho Dem"),
                Device.song(standIn.baseUrl, "s4", "Duong Ve")), "1", 1);
        Device.runServiceCommands();
        StandIn.waitFor(() -> AppSettings.getInstance().pendingDownloadId > 0);
        return AppSettings.getInstance().pendingDownloadId;
    }

    /** The downloading screen lists the queue; Stop cancels the running download and Start resumes the queue. */
    @Test
    public void downloadingQueueStopsAndResumes() throws Exception {
        NCTActivity main = AppStart.launch();
        long running = queueTwoSongs(main);

        Device.openTab(main, 0);
        main.findViewById(R.id.offline_download).performClick();
        DownloadingActivity queue = Device.open(main, DownloadingActivity.class);
        ListView list = (ListView) queue.findViewById(R.id.downloading_activity_listview);
        // Both queued songs are listed, even though only one is running.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Pho Dem", ((TextView) first.findViewById(R.id.song)).getText().toString());
        // The spinner marks the running row, here the first song.
        assertEquals(View.VISIBLE, first.findViewById(R.id.pw_spinner).getVisibility());

        tap(queue.findViewById(R.id.downloading_activity_bnt_start));
        // Pressing Start while a download runs keeps the same manager id, so no second request is
        // made.
        assertEquals(running, AppSettings.getInstance().pendingDownloadId);
        tap(queue.findViewById(R.id.downloading_activity_bnt_stop));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Stop removes the request from the manager, but both rows stay in the queue with their
        // spinner hidden.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.pw_spinner).getVisibility());
        Device.runServiceCommands();
        // Once the stop command has run, the pending id is cleared to -1.
        assertEquals(-1, AppSettings.getInstance().pendingDownloadId);

        tap(queue.findViewById(R.id.downloading_activity_bnt_start));
        Device.downloadQueue();
        // Resuming drains the queue completely, and the songs are stored in queue order.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Pho Dem", "Duong Ve"), Device.titles(cache.getDownloadedSongsByPlaylistID("1")));
    }

    /** A download the manager gives up leaves the queue, and the next song downloads. */
    @Test
    public void failedDownloadLeavesQueueForTheNext() throws Exception {
        Device.fail(queueTwoSongs(AppStart.launch()));
        // The failed first song leaves the downloading list, and only the second remains.
        assertEquals(Arrays.asList("Duong Ve"), Device.titles(cache.getDownloadingSongs()));
        Device.downloadQueue();
        assertEquals(Arrays.asList("Duong Ve"), Device.titles(cache.getDownloadedSongsByPlaylistID("1")));
    }

    /** With no network the download offers the Wi-Fi settings and queues nothing. */
    @Test
    public void downloadWithoutNetworkOffersWifiSettings() throws Exception {
        NCTActivity main = AppStart.launch();
        AppStart.waitForHome(main);
        // The network goes off only after Home has loaded, so the song row can still be built and
        // tapped.
        Device.offline();
        Dialog prompt = downloadFirstHomeSong(main, new String[1]);
        assertEquals(main.getString(R.string.matketnoimang), ((TextView) prompt.findViewById(R.id.dialog_confirm_title)).getText().toString());
        prompt.findViewById(R.id.dialog_confirm_ok).performClick();
        // Confirming the no-network prompt opens the system Wi-Fi settings instead of queueing.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(cache.getDownloadingSongs().isEmpty());
    }
}
