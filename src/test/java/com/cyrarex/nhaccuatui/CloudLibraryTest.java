package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.fragment.UploadSongFragment;
import com.cyrarex.fragment.UploadVideoFragment;
import com.cyrarex.model.SongObject;
import com.cyrarex.service.PlayerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/**
 * The cloud library (C50-C56), logged in as minh through the login screen, against the stand-in
 * server. Each test checks what the server holds afterwards, asked as the app asks.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLibraryTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** C50: the cloud playlists list the user's folders; create, rename and delete change them on the server. */
    @Test
    public void cloudPlaylistsListCreateRenameDelete() throws Exception {
        CloudPlaylistActivity cloud = (CloudPlaylistActivity) openFromMine(R.id.my_playlist_container);
        ListView list = cloud.playlistFragment.getListView();
        row(list, "Morning");
        assertTrue(texts(list).contains("Liked songs"));

        list.findViewById(R.id.offline_baihat_fragment_top_linear).performClick();
        answer("Road Trip");
        row(list, "Road Trip");
        assertEquals(Arrays.asList("Liked songs", "Morning", "Road Trip"), serverFolders());

        View edit = cloud.findViewById(R.id.cloud_playlist_activity_bntDelete);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        row(list, "Road Trip").findViewById(R.id.cloud_playlist_fragment_item_editname).performClick();
        answer("Long Road");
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
        assertFalse(texts(list).contains("Morning"));
    }

    /** C51: a folder opens with its songs; play all, sync to the device, and delete a song from the cloud. */
    @Test
    public void cloudFolderPlaysSyncsAndDeletesASong() throws Exception {
        CloudPlaylistActivity cloud = (CloudPlaylistActivity) openFromMine(R.id.my_playlist_container);
        row(cloud.playlistFragment.getListView(), "Morning").findViewById(R.id.cloud_playlist_fragment_item_linear).performClick();
        CloudSongActivity folder = (CloudSongActivity) next(cloud);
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
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            player.onStartCommand(started, 0, 0);
        }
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
        popupItem(1).performClick();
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
        assertFalse(texts(songs).contains("Midnight Run"));
    }

    /** C52: the song menu's "add to playlist" lists the cloud folders; a pick adds the song there. */
    @Test
    public void songMenuAddsSongToCloudFolder() throws Exception {
        NCTActivity main = home();
        songMenu(main, "Paper Boats", 0);
        final CloudPlaylistActivity pick = (CloudPlaylistActivity) next(main);
        row(pick.playlistFragment.getListView(), "Morning").findViewById(R.id.cloud_playlist_fragment_item_linear).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pick.isFinishing();
            }
        });
        assertEquals(Arrays.asList("s3", "s7", "s9", "s5"), serverSongs("f1002"));
    }

    /** C53: a playlist's "add to cloud" button copies it into a new cloud folder. */
    @Test
    public void playlistScreenAddsPlaylistToCloud() throws Exception {
        NCTActivity main = home();
        clickable(AppStart.home(main).getView().findViewById(R.id.home_album), "Night Drive").performClick();
        PlaylistDetailActivity playlist = (PlaylistDetailActivity) next(main);
        playlist.findViewById(R.id.album_detail_activity_bnt_cloud).performClick();
        toast(playlist.getString(R.string.add_playlist_to_cloud_succ));
        assertEquals(Arrays.asList("Liked songs", "Morning", "Night Drive"), serverFolders());
        assertEquals(songIds("playlist", "getPlaylistDetail", "p4"), serverSongs(serverFolderId("Night Drive")));
    }

    /** C54: the song menu's "like" adds the song to the liked-songs folder. */
    @Test
    public void songMenuLikesSong() throws Exception {
        NCTActivity main = home();
        songMenu(main, "Midnight Run", 1);
        toast(main.getString(R.string.add_song_succ));
        assertEquals(Arrays.asList("s1", "s5", "s7"), serverSongs("f1001"));
    }

    /** C55: the video player adds a video to the cloud; the Mine tab's cloud videos list it, and delete takes one out. */
    @Test
    public void cloudVideosAddListDelete() throws Exception {
        NCTActivity main = home();
        AdapterView<?> hotVideos = (AdapterView<?>) AppStart.home(main).getView().findViewById(R.id.trangchu_fragment_bottom_gridvideo);
        hotVideos.performItemClick(hotVideos.getChildAt(0), 0, 0);
        Activity player = next(main);
        player.findViewById(R.id.video_detail_activity_bnt_cloud).performClick();
        toast(player.getString(R.string.add_video_succ));
        assertEquals(Arrays.asList("v3", "v4"), serverVideos());
        back(player, main);

        mineTab(main);
        main.findViewById(R.id.footer_cloud).performClick();
        CloudVideoActivity cloud = (CloudVideoActivity) next(main);
        ListView list = cloud.videoFragment.getListView();
        row(list, "Midnight Run (Official Video)");
        assertTrue(texts(list).contains("Paper Boats (Live)"));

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
        assertFalse(texts(list).contains("Paper Boats (Live)"));
    }

    /** C56: the Mine tab's upload row, shown for a user with uploads, opens the uploaded songs and videos. */
    @Test
    public void uploadsListSongsAndVideos() throws Exception {
        login("minh", "minh123");
        final NCTActivity main = AppStart.launch();
        mineTab(main);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.my_upload_container).getVisibility() == View.VISIBLE;
            }
        });
        main.findViewById(R.id.my_upload_container).performClick();
        UploadActivity uploads = (UploadActivity) next(main);
        assertEquals(uploads.getString(R.string.upload), ((TextView) uploads.findViewById(R.id.title_bar_title)).getText().toString());
        row(page(uploads, UploadSongFragment.class).getListView(), "Pho Dem");

        // Robolectric's TabHost draws no tab views: the video tab is selected as its tap would.
        ((TabHost) uploads.findViewById(android.R.id.tabhost)).setCurrentTabByTag("likemv");
        assertEquals(1, ((ViewPager) uploads.findViewById(R.id.pager)).getCurrentItem());
        row(page(uploads, UploadVideoFragment.class).getListView(), "Backstage with Hoang Nam Band");
    }

    /** C50: an empty or taken folder name is refused, and the liked-songs folder can't be renamed or deleted. */
    @Test
    public void folderNamesAreCheckedAndLikedFolderStays() throws Exception {
        CloudPlaylistActivity cloud = (CloudPlaylistActivity) openFromMine(R.id.my_playlist_container);
        ListView list = cloud.playlistFragment.getListView();
        row(list, "Morning");
        list.findViewById(R.id.offline_baihat_fragment_top_linear).performClick();
        answer(" ");
        assertEquals(cloud.getString(R.string.nhaptenplaylist), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer("MORNING");
        toast(cloud.getString(R.string.exist_playlist));
        assertEquals(Arrays.asList("Liked songs", "Morning"), serverFolders());

        cloud.findViewById(R.id.cloud_playlist_activity_bntDelete).performClick();
        StandIn.idle();
        assertEquals(View.GONE, row(list, "Liked songs").findViewById(R.id.cloud_playlist_fragment_item_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Morning").findViewById(R.id.cloud_playlist_fragment_item_delete).getVisibility());
    }

    /** C52, C54: a song already in the folder, or already liked, gets the server's message and no second copy. */
    @Test
    public void songAlreadyThereIsReported() throws Exception {
        NCTActivity main = home();
        songMenu(main, "Midnight Run", 0);
        CloudPlaylistActivity pick = (CloudPlaylistActivity) next(main);
        row(pick.playlistFragment.getListView(), "Morning").findViewById(R.id.cloud_playlist_fragment_item_linear).performClick();
        toast(pick.getString(R.string.song_already_in_playlist));
        assertFalse(pick.isFinishing());
        back(pick, main);

        songMenu(main, "Paper Boats", 1);
        toast(main.getString(R.string.liked_song));
        assertEquals(Arrays.asList("s3", "s7", "s9"), serverSongs("f1002"));
        assertEquals(Arrays.asList("s1", "s5"), serverSongs("f1001"));
    }

    /** C50, C52, C55, C56: logged out, the cloud rows and the song menu's "add to playlist" open the login screen. */
    @Test
    public void loggedOutCloudAsksForLogin() throws Exception {
        NCTActivity main = AppStart.launch();
        AppStart.waitForHome(main);
        songMenu(main, "Paper Boats", 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mineTab(main);
        for (int row : new int[] {R.id.my_playlist_container, R.id.footer_cloud, R.id.my_upload_container}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- the user's steps

    /** Logs in through the app's own login screen. */
    private static void login(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(AppSettings.getInstance().isLoggedIn);
    }

    /** Logs in as minh and opens the app on Home, filled. */
    private static NCTActivity home() throws Exception {
        login("minh", "minh123");
        NCTActivity main = AppStart.launch();
        AppStart.waitForHome(main);
        return main;
    }

    private static void mineTab(NCTActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTab)).getChildAt(0)).getChildAt(0).performClick();
        StandIn.idle();
    }

    /** Logs in as minh, opens the Mine tab and clicks the row; returns the screen it starts. */
    private static Activity openFromMine(int row) throws Exception {
        login("minh", "minh123");
        NCTActivity main = AppStart.launch();
        mineTab(main);
        main.findViewById(row).performClick();
        return next(main);
    }

    /** Picks the item of the menu of a hot song on Home. */
    private static void songMenu(NCTActivity main, String title, int item) throws Exception {
        ListView hot = AppStart.home(main).getListView();
        hot.setSelection(hot.getHeaderViewsCount());
        row(hot, title).findViewById(R.id.local_list_item_arrow_container).performClick();
        popupItem(item).performClick();
    }

    /** Starts the screen the activity started last and stops the one it covers, as Android would. */
    private static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        new Instrumentation().callActivityOnPause(from);
        new Instrumentation().callActivityOnStop(from);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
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

    /** Types the text into the latest dialog's field and presses its OK button. */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editex_edittext)).setText(text);
        dialog.findViewById(R.id.dialog_editex_ok).performClick();
    }

    // ---- what the user sees

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list's row whose texts hold the title, once it is laid out. */
    private static View row(final ListView list, final String title) throws Exception {
        final View[] found = new View[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(title)) {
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
        return root.hasOnClickListeners() && texts(root).contains(text) ? root : null;
    }

    /** The item at the index of the popup menu shown last. */
    private static View popupItem(int index) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        View view = windows.getRootView(names[names.length - 1]);
        while (!(view instanceof LinearLayout)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((ViewGroup) view).getChildAt(index);
    }

    /** The page of the screen's pager that is a fragment of the type. */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Idles until the latest toast shows the text. */
    private static void toast(final String text) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    // ---- what the server holds

    private String get(String module, String query) throws Exception {
        Scanner in = new Scanner(new URL(standIn.baseUrl + "/v3/api/" + module + "?" + query).openStream(), "UTF-8").useDelimiter("\\A");
        return in.next();
    }

    private List<String> ids(Iterable<JsonElement> items, String field) {
        List<String> out = new ArrayList<String>();
        for (JsonElement item : items) {
            out.add(item.getAsJsonObject().get(field).getAsString());
        }
        return out;
    }

    private JsonElement myFolders() throws Exception {
        return new JsonParser().parse(get("cloud", "action=getMyPlaylist&username=minh&pageindex=1&pagesize=50"))
                .getAsJsonObject().getAsJsonArray("listObject");
    }

    /** The titles of minh's cloud folders. */
    private List<String> serverFolders() throws Exception {
        return ids(myFolders().getAsJsonArray(), "playlistTitle");
    }

    private String serverFolderId(String title) throws Exception {
        return ids(myFolders().getAsJsonArray(), "playlistId").get(serverFolders().indexOf(title));
    }

    /** The song ids of one of minh's cloud folders. */
    private List<String> serverSongs(String folderId) throws Exception {
        return songIds("cloud", "getCloudPlaylistDetail", folderId);
    }

    private List<String> songIds(String module, String action, String playlistId) throws Exception {
        return ids(new JsonParser().parse(get(module, "action=" + action + "&username=minh&playlistid=" + playlistId))
                .getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("ListSong"), "songId");
    }

    /** The video ids in minh's cloud. */
    private List<String> serverVideos() throws Exception {
        return ids(new JsonParser().parse(get("cloud", "action=getMyVideo&username=minh&pageindex=1&pagesize=50"))
                .getAsJsonObject().getAsJsonArray("videoList"), "videoId");
    }
}
