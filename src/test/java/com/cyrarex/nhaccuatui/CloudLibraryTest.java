package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.fragment.UploadSongFragment;
import com.cyrarex.fragment.UploadVideoFragment;
import com.cyrarex.model.SongObject;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/**
 * The cloud library, logged in as minh through the login screen, against the stand-in
 * server. Each test checks what the server holds afterwards, asked as the app asks.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLibraryTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** The cloud playlists list the user's folders; create, rename and delete change them on the server. */
    @Test
    public void cloudPlaylistsListCreateRenameDelete() throws Exception {
        CloudPlaylistActivity cloud = openFromMine(R.id.my_playlist_container, CloudPlaylistActivity.class);
        ListView list = cloud.playlistFragment.getListView();
        row(list, "Morning");
        assertTrue(Screen.texts(list).contains("Liked songs"));

        list.findViewById(R.id.offline_baihat_fragment_top_linear).performClick();
        Device.enter("Road Trip");
        row(list, "Road Trip");
        assertEquals(Arrays.asList("Liked songs", "Morning", "Road Trip"), serverFolders());

        View edit = cloud.findViewById(R.id.cloud_playlist_activity_bntDelete);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        row(list, "Road Trip").findViewById(R.id.cloud_playlist_fragment_item_editname).performClick();
        Device.enter("Long Road");
        row(list, "Long Road");
        assertEquals(Arrays.asList("Liked songs", "Morning", "Long Road"), serverFolders());

        row(list, "Morning").findViewById(R.id.cloud_playlist_fragment_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverFolders().size() == 2;
            }
        });
        assertEquals(Arrays.asList("Liked songs", "Long Road"), serverFolders());
        row(list, "Long Road");
        assertFalse(Screen.texts(list).contains("Morning"));
    }

    /** A folder opens with its songs; play all, sync to the device, and delete a song from the cloud. */
    @Test
    public void cloudFolderPlaysSyncsAndDeletesASong() throws Exception {
        CloudPlaylistActivity cloud = openFromMine(R.id.my_playlist_container, CloudPlaylistActivity.class);
        row(cloud.playlistFragment.getListView(), "Morning").findViewById(R.id.cloud_playlist_fragment_item_linear).performClick();
        CloudSongActivity folder = next(cloud, CloudSongActivity.class);
        ListView songs = folder.songFragment.getListView();
        row(songs, "Midnight Run");
        assertEquals("Morning", ((TextView) folder.findViewById(R.id.cloud_song_activity_tv_title)).getText().toString());

        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(180000, 0);
            }
        });
        folder.findViewById(R.id.cloud_song_activity_playall).performClick();
        StandIn.idle();
        PlayerService player = PlayerService.getInstance();
        assertEquals(3, player.getPlaylistSize());
        assertEquals("s3", player.getCurrentSong().songId);

        // On mobile data the sync asks first; the queued songs go to the download manager one at a time.
        folder.findViewById(R.id.cloud_song_activity_bntsync).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        List<String> queued = new ArrayList<String>();
        for (SongObject song : OfflineCache.getInstance(folder).getDownloadingSongs()) {
            queued.add(song.songId + "@" + song.PlaylistID);
        }
        assertEquals(Arrays.asList("s3@f1002", "s7@f1002", "s9@f1002"), queued);
        Device.runServiceCommands();
        final ShadowDownloadManager downloads = shadowOf((DownloadManager) folder.getSystemService(Context.DOWNLOAD_SERVICE));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloads.getRequestCount() == 1;
            }
        });
        assertEquals("Mua Ha Xanh", shadowOf(downloads.getRequest(AppSettings.getInstance().pendingDownloadId)).getTitle().toString());
        assertEquals("true", OfflineCache.getInstance(folder).getSyncStatus("f1002"));

        // The song menu's delete asks, then takes the song out of the cloud folder.
        row(songs, "Midnight Run").findViewById(R.id.cloud_baihat_fragment_bnt_delete).performClick();
        Device.tapMenuItem(R.drawable.icon_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverSongs("f1002").size() == 2;
            }
        });
        assertEquals(Arrays.asList("s3", "s9"), serverSongs("f1002"));
        // Once the server has answered, the app reloads the folder.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return songs.getCount() - songs.getHeaderViewsCount() - songs.getFooterViewsCount() == 2;
            }
        });
        row(songs, "Spring Letter");
        assertFalse(Screen.texts(songs).contains("Midnight Run"));
    }

    /** The song menu's "add to playlist" lists the cloud folders; a pick adds the song there. */
    @Test
    public void songMenuAddsSongToCloudFolder() throws Exception {
        NCTActivity main = home();
        songMenu(main, "Paper Boats", R.drawable.icon_add_playlist);
        final CloudPlaylistActivity pick = next(main, CloudPlaylistActivity.class);
        row(pick.playlistFragment.getListView(), "Morning").findViewById(R.id.cloud_playlist_fragment_item_linear).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pick.isFinishing();
            }
        });
        assertEquals(Arrays.asList("s3", "s7", "s9", "s5"), serverSongs("f1002"));
    }

    /** A playlist's "add to cloud" button copies it into a new cloud folder; with manual sync nothing is synced. */
    @Test
    public void playlistScreenAddsPlaylistToCloud() throws Exception {
        PlaylistDetailActivity playlist = addNightDriveToCloud(0);
        assertEquals(Arrays.asList("Liked songs", "Morning", "Night Drive"), serverFolders());
        assertEquals(songIds("playlist", "getPlaylistDetail", "p4"), serverSongs(serverFolderId("Night Drive")));
        assertEquals("", OfflineCache.getInstance(playlist).getSyncStatus(serverFolderId("Night Drive")));
    }

    /** With auto sync the new cloud folder is kept as synced and its songs are queued for download. */
    @Test
    public void autoSyncDownloadsPlaylistAddedToCloud() throws Exception {
        final OfflineCache cache = OfflineCache.getInstance(addNightDriveToCloud(1));
        final String folder = serverFolderId("Night Drive");
        assertEquals("true", cache.getSyncStatus(folder));
        final List<String> expected = new ArrayList<String>();
        for (String songId : serverSongs(folder)) {
            expected.add(songId + "@" + folder);
        }
        StandIn.waitFor(() -> {
            List<String> queued = new ArrayList<String>();
            for (SongObject song : cache.getDownloadingSongs()) {
                queued.add(song.songId + "@" + song.PlaylistID);
            }
            return queued.equals(expected);
        });
    }

    /** The song menu's "like" adds the song to the liked-songs folder. */
    @Test
    public void songMenuLikesSong() throws Exception {
        NCTActivity main = home();
        songMenu(main, "Midnight Run", R.drawable.menu_like);
        Screen.toast(main.getString(R.string.add_song_succ));
        assertEquals(Arrays.asList("s1", "s5", "s7"), serverSongs("f1001"));
    }

    /** The video player adds a video to the cloud; the Mine tab's cloud videos list it, and delete takes one out. */
    @Test
    public void cloudVideosAddListDelete() throws Exception {
        NCTActivity main = home();
        AdapterView<?> hotVideos = (AdapterView<?>) AppStart.home(main).getView().findViewById(R.id.trangchu_fragment_bottom_gridvideo);
        hotVideos.performItemClick(hotVideos.getChildAt(0), 0, 0);
        Activity player = next(main, VideoPlayerActivity.class);
        player.findViewById(R.id.video_detail_activity_bnt_cloud).performClick();
        Screen.toast(player.getString(R.string.add_video_succ));
        assertEquals(Arrays.asList("v3", "v4"), serverVideos());
        back(player, main);

        Device.openTab(main, 0);
        main.findViewById(R.id.footer_cloud).performClick();
        CloudVideoActivity cloud = next(main, CloudVideoActivity.class);
        ListView list = cloud.videoFragment.getListView();
        row(list, "Midnight Run (Official Video)");
        assertTrue(Screen.texts(list).contains("Paper Boats (Live)"));

        cloud.findViewById(R.id.cloud_playlist_activity_bntDelete).performClick();
        row(list, "Paper Boats (Live)").findViewById(R.id.cloud_playlist_fragment_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverVideos().size() == 1;
            }
        });
        assertEquals(Arrays.asList("v4"), serverVideos());
        row(list, "Midnight Run (Official Video)");
        assertFalse(Screen.texts(list).contains("Paper Boats (Live)"));
    }

    /** The Mine tab's upload row, shown for a user with uploads, opens the uploaded songs and videos. */
    @Test
    public void uploadsListSongsAndVideos() throws Exception {
        Device.logIn("minh", "minh123");
        final NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.my_upload_container).getVisibility() == View.VISIBLE;
            }
        });
        main.findViewById(R.id.my_upload_container).performClick();
        UploadActivity uploads = next(main, UploadActivity.class);
        assertEquals(uploads.getString(R.string.upload), ((TextView) uploads.findViewById(R.id.title_bar_title)).getText().toString());
        row(Screen.page(uploads, UploadSongFragment.class).getListView(), "Pho Dem");

        // Robolectric's TabHost draws no tab views: the video tab is selected as its tap would.
        ((TabHost) uploads.findViewById(android.R.id.tabhost)).setCurrentTabByTag("likemv");
        assertEquals(1, ((ViewPager) uploads.findViewById(R.id.pager)).getCurrentItem());
        row(Screen.page(uploads, UploadVideoFragment.class).getListView(), "Backstage with Hoang Nam Band");
    }

    /** An empty or taken folder name is refused, and the liked-songs folder can't be renamed or deleted. */
    @Test
    public void folderNamesAreCheckedAndLikedFolderStays() throws Exception {
        CloudPlaylistActivity cloud = openFromMine(R.id.my_playlist_container, CloudPlaylistActivity.class);
        ListView list = cloud.playlistFragment.getListView();
        row(list, "Morning");
        list.findViewById(R.id.offline_baihat_fragment_top_linear).performClick();
        Device.enter(" ");
        assertEquals(cloud.getString(R.string.nhaptenplaylist), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Device.enter("MORNING");
        Screen.toast(cloud.getString(R.string.exist_playlist));
        assertEquals(Arrays.asList("Liked songs", "Morning"), serverFolders());

        cloud.findViewById(R.id.cloud_playlist_activity_bntDelete).performClick();
        StandIn.idle();
        assertEquals(View.GONE, row(list, "Liked songs").findViewById(R.id.cloud_playlist_fragment_item_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Morning").findViewById(R.id.cloud_playlist_fragment_item_delete).getVisibility());
    }

    /** A song already in the folder, or already liked, gets the server's message and no second copy. */
    @Test
    public void songAlreadyThereIsReported() throws Exception {
        NCTActivity main = home();
        songMenu(main, "Midnight Run", R.drawable.icon_add_playlist);
        CloudPlaylistActivity pick = next(main, CloudPlaylistActivity.class);
        row(pick.playlistFragment.getListView(), "Morning").findViewById(R.id.cloud_playlist_fragment_item_linear).performClick();
        Screen.toast(pick.getString(R.string.song_already_in_playlist));
        assertFalse(pick.isFinishing());
        back(pick, main);

        songMenu(main, "Paper Boats", R.drawable.menu_like);
        Screen.toast(main.getString(R.string.liked_song));
        assertEquals(Arrays.asList("s3", "s7", "s9"), serverSongs("f1002"));
        assertEquals(Arrays.asList("s1", "s5"), serverSongs("f1001"));
    }

    /** Logged out, the cloud rows and the song menu's "add to playlist" open the login screen. */
    @Test
    public void loggedOutCloudAsksForLogin() throws Exception {
        NCTActivity main = AppStart.launch();
        AppStart.waitForHome(main);
        songMenu(main, "Paper Boats", R.drawable.icon_add_playlist);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Device.openTab(main, 0);
        for (int row : new int[] {R.id.my_playlist_container, R.id.footer_cloud, R.id.my_upload_container}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- the user's steps

    /** Logs in as minh and opens the app on Home, filled. */
    private static NCTActivity home() throws Exception {
        Device.logIn("minh", "minh123");
        NCTActivity main = AppStart.launch();
        AppStart.waitForHome(main);
        return main;
    }

    /** With the sync setting (1 auto, 0 manual), adds the Home playlist Night Drive to the cloud from its screen. */
    private static PlaylistDetailActivity addNightDriveToCloud(int syncAll) throws Exception {
        NCTActivity main = home();
        AppUtils.setSyncAll(syncAll, main);
        clickable(AppStart.home(main).getView().findViewById(R.id.home_album), "Night Drive").performClick();
        PlaylistDetailActivity playlist = next(main, PlaylistDetailActivity.class);
        playlist.findViewById(R.id.album_detail_activity_bnt_cloud).performClick();
        Screen.toast(playlist.getString(R.string.add_playlist_to_cloud_succ));
        return playlist;
    }

    /** Logs in as minh, opens the Mine tab and clicks the row; returns the screen it starts. */
    private static <T extends Activity> T openFromMine(int row, Class<T> type) throws Exception {
        Device.logIn("minh", "minh123");
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        main.findViewById(row).performClick();
        return next(main, type);
    }

    /** Picks the item (by its icon) of the menu of a hot song on Home. */
    private static void songMenu(NCTActivity main, String title, int icon) throws Exception {
        ListView hot = AppStart.home(main).getListView();
        hot.setSelection(hot.getHeaderViewsCount());
        row(hot, title).findViewById(R.id.local_list_item_arrow_container).performClick();
        Device.tapMenuItem(icon);
    }

    /** Starts the screen the activity started last and stops the one it covers, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        new Instrumentation().callActivityOnPause(from);
        new Instrumentation().callActivityOnStop(from);
        return Device.open(from, type);
    }

    /** Closes the front screen and brings back the one below it, as Android would. */
    private static void back(Activity front, Activity below) {
        front.onBackPressed();
        new Instrumentation().callActivityOnPause(front);
        new Instrumentation().callActivityOnStop(front);
        new Instrumentation().callActivityOnRestart(below);
        new Instrumentation().callActivityOnStart(below);
        new Instrumentation().callActivityOnResume(below);
    }

    // ---- what the user sees

    /** The list's row whose texts hold the title, once it is laid out. */
    private static View row(final ListView list, final String title) throws Exception {
        final View[] found = new View[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Screen.texts(list.getChildAt(i)).contains(title)) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** The innermost clickable view under the root whose texts hold the text. */
    private static View clickable(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.hasOnClickListeners() && Screen.texts(root).contains(text) ? root : null;
    }

    // ---- what the server holds

    private JsonObject myFolders() throws Exception {
        return Screen.server(standIn, "cloud?action=getMyPlaylist&username=minh&pageindex=1&pagesize=50");
    }

    /** The titles of minh's cloud folders. */
    private List<String> serverFolders() throws Exception {
        return Screen.values(myFolders(), "listObject", "playlistTitle");
    }

    private String serverFolderId(String title) throws Exception {
        return Screen.values(myFolders(), "listObject", "playlistId").get(serverFolders().indexOf(title));
    }

    /** The song ids of one of minh's cloud folders. */
    private List<String> serverSongs(String folderId) throws Exception {
        return songIds("cloud", "getCloudPlaylistDetail", folderId);
    }

    private List<String> songIds(String module, String action, String playlistId) throws Exception {
        return Screen.values(Screen.server(standIn, module + "?action=" + action + "&username=minh&playlistid=" + playlistId)
                .getAsJsonObject("Data"), "ListSong", "songId");
    }

    /** The video ids in minh's cloud. */
    private List<String> serverVideos() throws Exception {
        return Screen.values(Screen.server(standIn, "cloud?action=getMyVideo&username=minh&pageindex=1&pagesize=50"), "videoList", "videoId");
    }
}
