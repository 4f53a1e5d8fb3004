/*
 * Robolectric tests exercise the Mine tab's offline screens against downloads added through
 * Device.downloaded and Device.download. They check what the screens list and also what
 * OfflineCache and the file system hold afterwards. After a download, the streamURL that
 * OfflineCache holds is a local file path, and the tests check it with File.exists after deleting.
 * Activities opened by a click are picked up with Device.open. Row menus are worked through
 * Device.tapMenuItem, which picks the menu item by its icon, and text dialogs are answered with
 * Device.enter.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.VideoObject;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** Mine's offline music: downloaded songs, offline playlists, bulk delete, offline videos. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Runs before each test, ahead of any download, so every test numbers its downloads from one.
     */
    @Before
    public void numberDownloads() throws Exception {
        // Without this, download numbers could differ from one test to the next.
        Device.numberDownloadsFromOne();
    }

    /** The downloads are listed A to Z with an index; a tap plays the file, the row menu deletes it. */
    @Test
    public void offlineSongsPlayAndDelete() throws Exception {
        NCTActivity main = AppStart.launch();
        // Three songs go into playlist "1" out of title order, so the A to Z sort checked below
        // shows up.
        Device.downloaded("1", Device.song(standIn.baseUrl, "s2", "Pho Dem"), Device.song(standIn.baseUrl, "s10", "Blue Hour"),
                Device.song(standIn.baseUrl, "s1", "May Chieu"));
        Device.openTab(main, 0);
        main.findViewById(R.id.offline_song).performClick();
        OfflineActivity offline = Device.open(main, OfflineActivity.class);
        // The title bar carries the song count in brackets.
        assertEquals(offline.getString(R.string.baihat) + " (3)", Screen.text(offline, R.id.title_bar_title));
        ListView list = (ListView) offline.findViewById(R.id.listview_index);
        assertEquals(Arrays.asList("Blue Hour", "May Chieu", "Pho Dem"), Screen.rows(list, R.id.base_item_listsong_title));
        // Sections are positions in "#ABCDEFGHIJKLMNOPQRSTUVWXYZ", so 'M' is section 13. Its first
        // row is May Chieu, at position 1 after Blue Hour.
        assertEquals(1, ((SectionIndexer) list.getAdapter()).getPositionForSection("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('M')));

        // The May Chieu row view is kept because it is tapped again after Pho Dem is gone.
        View mayChieu = Screen.row(list, 1);
        String file = OfflineCache.getInstance(main).getDownloadedSongsByID("s1").streamURL;
        // The file gets media info (32000 ms long, no preparation delay) so Robolectric's
        // MediaPlayer accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(32000, 0));
        mayChieu.findViewById(R.id.base_item_listsong_linear).performClick();
        StandIn.idle();
        // The service plays the local file, not the song's server URL.
        assertEquals(file, PlayerService.getInstance().getCurrentSong().streamURL);
        assertTrue(PlayerService.getInstance().isSongPlaying("s1"));

        // The file path is read before deletion, because the cache entry goes with it.
        String phoDem = OfflineCache.getInstance(main).getDownloadedSongsByID("s2").streamURL;
        // Row 2 is Pho Dem in the A to Z order. Its arrow opens the row menu, and the delete icon
        // picks the delete item.
        Screen.row(list, 2).findViewById(R.id.local_list_item_arrow_container).performClick();
        Device.tapMenuItem(R.drawable.icon_delete);
        assertEquals(Arrays.asList("Blue Hour", "May Chieu"), Screen.rows(list, R.id.base_item_listsong_title));
        assertEquals(offline.getString(R.string.baihat) + " (2)", Screen.text(offline, R.id.title_bar_title));
        // Deleting the row also deletes the downloaded file.
        assertFalse(new File(phoDem).exists());
        // May Chieu is still playing, so its delete is refused with a toast and its file stays on
        // disk.
        mayChieu.findViewById(R.id.local_list_item_arrow_container).performClick();
        Device.tapMenuItem(R.drawable.icon_delete);
        assertEquals(offline.getString(R.string.khongthexoabaihatdangplay), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(file).exists());
    }

    /**
     * Clicks the Mine row with the given id and returns the OfflineActivity that click started.
     */
    private static OfflineActivity openMine(NCTActivity main, int row) {
        main.findViewById(row).performClick();
        return Device.open(main, OfflineActivity.class);
    }

    /** An offline playlist needs a name; it is created, takes a downloaded song, opens, is renamed and deleted. */
    @Test
    public void offlinePlaylistLifecycle() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.downloaded("1", Device.song(standIn.baseUrl, "s1", "May Chieu"));
        Device.openTab(main, 0);
        OfflineActivity playlists = openMine(main, R.id.offline_playlist);
        // With no playlists, the no-data view is shown.
        assertEquals(View.VISIBLE, playlists.findViewById(R.id.offline_album_fragment_linear_no_data).getVisibility());
        playlists.findViewById(R.id.offline_activity_bnt_add).performClick();
        // An empty name is refused with the enter-name toast, and nothing is saved.
        Device.enter("");
        assertEquals(playlists.getString(R.string.nhaptenplaylist), ShadowToast.getTextOfLatestToast());
        assertTrue(OfflineCache.getInstance(main).getDownloadedPlaylists().isEmpty());
        playlists.findViewById(R.id.offline_activity_bnt_add).performClick();
        // The second attempt, with a name, creates the playlist, which the list then shows.
        Device.enter("Road trip");
        ListView list = (ListView) playlists.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Road trip"), Screen.rows(list, R.id.offline_album_fragment_item_title));

        // The songs screen is opened from the main screen while the playlists screen stays open.
        OfflineActivity songs = openMine(main, R.id.offline_song);
        ListView songList = (ListView) songs.findViewById(R.id.listview_index);
        Screen.row(songList, 0).findViewById(R.id.local_list_item_arrow_container).performClick();
        // The row menu's add icon opens another OfflineActivity that lists playlists to pick from.
        Device.tapMenuItem(R.drawable.icon_add);
        OfflineActivity pick = Device.open(songs, OfflineActivity.class);
        assertEquals(pick.getString(R.string.lbl_add_to_playlist), Screen.text(pick, R.id.title_bar_title));
        ListView pickList = (ListView) pick.findViewById(android.R.id.list);
        // Picking the first playlist adds the song, shows a toast and closes the picker.
        Screen.row(pickList, 0).findViewById(R.id.offline_album_fragment_item_linear).performClick();
        assertEquals(pick.getString(R.string.dathembaihatvaoplaylist), ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isFinishing());

        // The playlists screen was already built, so it reloads to show the song count.
        playlists.refreshPlaylists();
        View row = Screen.row(list, 0);
        // The row's second line shows the count followed by the song label: one song here.
        assertEquals("1 " + main.getString(R.string.baihat), ((TextView) row.findViewById(R.id.offline_album_fragment_item_singer)).getText().toString());
        row.findViewById(R.id.offline_album_fragment_item_linear).performClick();
        // Opening the playlist shows its name as the title and its one song.
        OfflineActivity album = Device.open(playlists, OfflineActivity.class);
        assertEquals("Road trip", Screen.text(album, R.id.title_bar_title));
        assertEquals(Arrays.asList("May Chieu"), Screen.rows((ListView) album.findViewById(R.id.listview_index), R.id.base_item_listsong_title));

        // Edit mode shows an edit and a delete control on each row.
        playlists.findViewById(R.id.offline_activity_bnt_edit).performClick();
        Screen.row(list, 0).findViewById(R.id.offline_album_fragment_item_edit).performClick();
        // The edit control asks for a new name, which replaces the old one in the list.
        Device.enter("Night songs");
        assertEquals(Arrays.asList("Night songs"), Screen.rows(list, R.id.offline_album_fragment_item_title));
        Screen.row(list, 0).findViewById(R.id.offline_album_fragment_item_delete).performClick();
        // Delete asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        // The delete finishes later, so the test waits for the cache to be empty and for the
        // screen to show its song list view.
        StandIn.waitFor(() -> OfflineCache.getInstance(main).getDownloadedPlaylists().isEmpty());
        StandIn.waitFor(() -> playlists.findViewById(R.id.listview_index) != null);
        // Deleting the playlist leaves the downloaded song in playlist "1".
        assertEquals(1, OfflineCache.getInstance(main).getDownloadedSongsByPlaylistID("1").size());
    }

    /** The delete screen asks for a choice, then deletes the checked downloads and their files. */
    @Test
    public void bulkDeleteOfflineSongs() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.downloaded("1", Device.song(standIn.baseUrl, "s2", "Pho Dem"), Device.song(standIn.baseUrl, "s10", "Blue Hour"),
                Device.song(standIn.baseUrl, "s1", "May Chieu"));
        OfflineCache cache = OfflineCache.getInstance(main);
        // The Blue Hour path is kept to check later that its file was removed.
        String blueHour = cache.getDownloadedSongsByID("s10").streamURL;
        Device.openTab(main, 0);
        OfflineActivity offline = openMine(main, R.id.offline_song);
        offline.findViewById(R.id.offline_song_fragment_top_bnt_edit).performClick();
        DeleteOfflineSongActivity delete = Device.open(offline, DeleteOfflineSongActivity.class);
        // Delete with nothing checked only shows the choose-a-song toast.
        delete.findViewById(R.id.delete_song_activity_bnt_delete).performClick();
        assertEquals(delete.getString(R.string.banchonbaihatdexoa), ShadowToast.getTextOfLatestToast());
        // Check all marks all three songs, and the title count follows.
        delete.findViewById(R.id.delete_song_activity_linear_check_all).performClick();
        assertEquals(delete.getString(R.string.xoabaihat) + " (3)", Screen.text(delete, R.id.title_bar_title));
        ListView list = (ListView) delete.findViewById(R.id.delete_song_activity_listview);
        // Rows run Blue Hour, May Chieu, Pho Dem, so row 1 unchecks May Chieu and the count drops
        // to 2.
        Screen.row(list, 1).findViewById(R.id.dialog_download_song_linear_content_all).performClick();
        assertEquals(delete.getString(R.string.xoabaihat) + " (2)", Screen.text(delete, R.id.title_bar_title));
        // The delete removes Blue Hour and Pho Dem and closes the screen, leaving only May Chieu
        // in playlist "1".
        delete.findViewById(R.id.delete_song_activity_bnt_delete).performClick();
        assertTrue(delete.isFinishing());
        assertEquals(Arrays.asList("May Chieu"), Device.titles(cache.getDownloadedSongsByPlaylistID("1")));
        assertFalse(new File(blueHour).exists());
    }

    /** A downloaded video is listed; a tap plays it offline in the video player, edit mode deletes it. */
    @Test
    public void offlineVideoPlaysAndDeletes() throws Exception {
        NCTActivity main = AppStart.launch();
        // Only the id, title and image are set; the image URL is served by StandIn.
        VideoObject video = new VideoObject();
        video.videoId = "v4";
        video.videoTitle = "Midnight Run (Official Video)";
        video.videoImage = standIn.baseUrl + "/img/video/v4.png";
        // Starts the video's download at the given quality from its URL.
        AppUtils.downloadVideo(main, video, "360p", standIn.baseUrl + "/media/video/v4_360p.mp4");
        // Device.download gets the number parsed from video.HasSubtitle after downloadVideo, and
        // the file must exist afterwards.
        Device.download(Long.parseLong(video.HasSubtitle));
        // The cache keys the downloaded video by its id.
        String file = OfflineCache.getInstance(main).getDownloadedVideoByKey("v4").streamURL;
        assertTrue(new File(file).exists());

        Device.openTab(main, 0);
        main.findViewById(R.id.offline_video).performClick();
        VideoOfflineActivity videos = Device.open(main, VideoOfflineActivity.class);
        ListView list = (ListView) videos.findViewById(android.R.id.list);
        // The list loads after the screen opens, so the test waits for its single row.
        StandIn.waitFor(() -> Screen.rows(list, R.id.txt_title).size() == 1);
        assertEquals("Midnight Run (Official Video)", Screen.rows(list, R.id.txt_title).get(0));
        Screen.row(list, 0).findViewById(R.id.video_item_layout).performClick();
        VideoPlayerActivity player = Device.open(videos, VideoPlayerActivity.class);
        // Device.withText finds a view showing the title anywhere in the player's window.
        assertTrue(Device.withText(player.getWindow().getDecorView(), "Midnight Run (Official Video)") != null);

        // Edit mode shows a delete control on each row.
        videos.findViewById(R.id.offline_activity_bnt_edit).performClick();
        Screen.row(list, 0).findViewById(R.id.offline_album_fragment_item_delete).performClick();
        // The row goes at once, while the file and cache entry are removed later, so the test
        // waits for those.
        assertTrue(Screen.rows(list, R.id.txt_title).isEmpty());
        StandIn.waitFor(() -> !new File(file).exists());
        assertTrue(OfflineCache.getInstance(main).getDownloadedVideos().isEmpty());
    }
}
