/*
 * Drives the app's Device tab through Robolectric against three music files registered before each
 * test, then checks what the lists show, what the player plays and which files remain on disk. The
 * @Before method keeps each file's path; tests compare those paths with the player's current
 * stream URL and with File.exists. Static helpers pick an inner tab's list, read its row titles,
 * open a row's menu and tap popup items by their text. Each test starts with AppStart.launch and
 * needs no login.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.service.PlayerService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.MediaProvider;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** The Device tab: the music files on the device, by song, album, artist and folder. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMusicTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Paths returned by MediaProvider.add, set anew before each test; they serve as data sources,
     * expected stream URLs and files to check on disk.
     */
    private String oceanDrive;
    private String blueSky;
    private String coldRain;

    @Before
    public void musicOnTheDevice() throws Exception {
        // The provider is installed before the first add, and the three files make two albums, two
        // artists and two folders, which the grouped-tab assertions count on.
        MediaProvider.install();
        oceanDrive = MediaProvider.add("Music/ocean.mp3", "Ocean Drive", "Mila Stone", "Night Drive");
        blueSky = MediaProvider.add("Music/sky.mp3", "Blue Sky", "Linh Chi", "Chill");
        // Cold Rain is added last, so the newest-first song list starts with it: Cold Rain, Blue
        // Sky, Ocean Drive.
        coldRain = MediaProvider.add("Download/rain.mp3", "Cold Rain", "Mila Stone", "Night Drive");
    }

    /** The song titles (or album, artist, folder names) the list shows, without its header and footer rows. */
    private static List<String> rows(ListView list) {
        // Rows are read through the title view's id, so album, artist and folder rows give their
        // names with the same helper.
        return Screen.rows(list, R.id.base_item_listsong_title);
    }

    /**
     * Shows the Device tab's inner tab: 0 songs, 1 albums, 2 artists, 3 folders; returns its list.
     */
    private static ListView deviceTab(NCTActivity main, int index) {
        Device.showTab(main, index);
        // The songs tab has its own list id while the other three share android.R.id.list;
        // searching under tabcontent matches only the list of the tab just shown.
        return (ListView) main.findViewById(android.R.id.tabcontent).findViewById(
                index == 0 ? R.id.mediastore_song_listview_index : android.R.id.list);
    }

    /** Taps the item of the latest popup menu that shows the text. */
    private static void tapMenuText(String text) {
        // Reads the application's latest popup window, so it must follow the click that opens that
        // popup.
        Device.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text).performClick();
    }

    /** Songs newest first, A to Z from the menu, searched, played on a tap; albums, artists, folders grouped. */
    @Test
    public void deviceTabListsTheDevicesMusic() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 1);
        ListView songs = deviceTab(main, 0);
        assertEquals(Arrays.asList("Cold Rain", "Blue Sky", "Ocean Drive"), rows(songs));
        main.findViewById(R.id.mediastore_song_top_bnt_arrow).performClick();
        tapMenuText(main.getString(R.string.theochucai));
        assertEquals(Arrays.asList("Blue Sky", "Cold Rain", "Ocean Drive"), rows(songs));

        main.findViewById(R.id.mediastore_song_top_bnt_search).performClick();
        ((EditText) main.findViewById(R.id.mediastore_song_edit_search)).setText("rai");
        // "rai" matches "Cold Rain" although its R is upper case, so the search ignores case; no
        // other title holds "rai".
        assertEquals(Arrays.asList("Cold Rain"), rows(songs));
        main.findViewById(R.id.mediastore_song_bnt_cancel_search).performClick();
        assertEquals(3, rows(songs).size());

        // After the A to Z sort, row 0 is Blue Sky, so media info (a 30000 ms duration) is
        // registered for its path before the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(blueSky), new ShadowMediaPlayer.MediaInfo(30000, 0));
        Screen.row(songs, 0).findViewById(R.id.base_item_listsong_linear).performClick();
        // Lets queued work run so the player has started before its state is read.
        StandIn.idle();
        assertTrue(PlayerService.getInstance().isSongPlaying(PlayerService.getInstance().getCurrentSong().songId));
        assertEquals(blueSky, PlayerService.getInstance().getCurrentSong().streamURL);

        assertEquals(Arrays.asList("Chill", "Night Drive"), rows(deviceTab(main, 1)));
        assertEquals(Arrays.asList("Linh Chi", "Mila Stone"), rows(deviceTab(main, 2)));
        // Folders are not in A to Z order here: Music, with two songs, comes before Download.
        assertEquals(Arrays.asList("Music", "Download"), rows(deviceTab(main, 3)));
    }

    private static ListView details(Activity detail) {
        return (ListView) detail.findViewById(R.id.mediastore_song_detail_listview);
    }

    /** A tapped album, artist or folder opens its songs from the device; refresh reads them again. */
    @Test
    public void albumArtistAndFolderOpenTheirSongs() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 1);
        // Albums in A to Z order are Chill, Night Drive, so row 1 opens Night Drive with its two
        // songs.
        Screen.row(deviceTab(main, 1), 1).findViewById(R.id.base_item_listsong_linear).performClick();
        MediaStoreSongAlbumActivity album = Device.open(main, MediaStoreSongAlbumActivity.class);
        assertEquals("Night Drive", Screen.text(album, R.id.title_bar_title));
        assertEquals(Arrays.asList("Cold Rain", "Ocean Drive"), rows(details(album)));

        // Artist row 0 is Linh Chi, whose only song is Blue Sky.
        Screen.row(deviceTab(main, 2), 0).findViewById(R.id.base_item_listsong_linear).performClick();
        MediaStoreSongArtistActivity artist = Device.open(main, MediaStoreSongArtistActivity.class);
        assertEquals("Linh Chi", Screen.text(artist, R.id.title_bar_title));
        assertEquals(Arrays.asList("Blue Sky"), rows(details(artist)));
        // Added while the artist screen is open, so it shows only after the refresh button reads
        // the device again.
        MediaProvider.add("Music/sun.mp3", "Sunny Day", "Linh Chi", "Chill");
        artist.findViewById(R.id.mediastore_song_detail_bnt_refresh).performClick();
        assertEquals(Arrays.asList("Blue Sky", "Sunny Day"), rows(details(artist)));

        // Folder row 0 is Music, which now also holds Sunny Day, added earlier in this test.
        Screen.row(deviceTab(main, 3), 0).findViewById(R.id.base_item_listsong_linear).performClick();
        MediaStoreSongFolderActivity folder = Device.open(main, MediaStoreSongFolderActivity.class);
        assertEquals("Music", Screen.text(folder, R.id.title_bar_title));
        assertEquals(Arrays.asList("Blue Sky", "Ocean Drive", "Sunny Day"), rows(details(folder)));
    }

    /** An empty offline playlist, "Road trip", as one made on the offline playlists screen. */
    private static PlaylistObject roadTrip() {
        PlaylistObject roadTrip = new PlaylistObject();
        // Fixed id that later lookups pass to getDownloadedSongsByPlaylistID.
        roadTrip.playlistId = "1700000000";
        roadTrip.playlistTitle = "Road trip";
        // Inserted straight into the offline cache, so the playlist exists without the offline
        // playlists screen.
        OfflineCache.getInstance(RuntimeEnvironment.getApplication()).insertPlaylist(roadTrip);
        return roadTrip;
    }

    private static void openMenu(ListView list, int position) {
        Screen.row(list, position).findViewById(R.id.local_list_item_arrow_container).performClick();
    }

    /**
     * Row menus play an album, add an album to an offline playlist, delete a folder's files but not the playing
     * one's, nor those of a folder whose name starts with the deleted one's.
     */
    @Test
    public void rowMenusPlayAddAndDelete() throws Exception {
        NCTActivity main = AppStart.launch();
        PlaylistObject roadTrip = roadTrip();
        OfflineCache cache = OfflineCache.getInstance(main);
        // Album row 1 is Night Drive, whose first song in A to Z order is Cold Rain; that is the
        // path the player is expected to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(coldRain), new ShadowMediaPlayer.MediaInfo(30000, 0));
        Device.openTab(main, 1);
        ListView albums = deviceTab(main, 1);
        openMenu(albums, 1);
        Device.tapMenuItem(R.drawable.bt_minibar_play);
        StandIn.idle();
        assertEquals(coldRain, PlayerService.getInstance().getCurrentSong().streamURL);

        // Album row 0 is Chill; its one song, Blue Sky, goes to Road trip, the first item of the
        // pick dialog.
        openMenu(albums, 0);
        Device.tapMenuItem(R.drawable.icon_add);
        ListView pick = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album_thiet_bi_add_playlist_listview);
        pick.performItemClick(null, 0, 0);
        assertEquals(main.getString(R.string.datheplaylistthanhcong), ShadowToast.getTextOfLatestToast());
        assertEquals(blueSky, cache.getDownloadedSongsByPlaylistID(roadTrip.playlistId).get(0).streamURL);

        ListView folders = deviceTab(main, 3);
        // Folder row 1 is Download, which holds Cold Rain, the playing song, so the delete is
        // refused and the file stays.
        openMenu(folders, 1);
        Device.tapMenuItem(R.drawable.icon_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        String refused = main.getString(R.string.khongthexoafoldercobaihatdangplay);
        Screen.toast(refused);
        assertTrue(new File(coldRain).exists());
        // Music2 starts with the name Music, so deleting the Music folder must leave this file in
        // place.
        String tide = MediaProvider.add("Music2/tide.mp3", "Tide", "Mila Stone", "Night Drive");
        openMenu(folders, 0);
        Device.tapMenuItem(R.drawable.icon_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        // Waits until the folder list drops Music before checking the files.
        StandIn.waitFor(() -> !rows(folders).contains("Music"));
        assertFalse(new File(oceanDrive).exists() || new File(blueSky).exists());
        assertTrue(new File(tide).exists());
        // Chill lost its only song, Blue Sky, while Night Drive keeps Cold Rain and Tide.
        assertEquals(Arrays.asList("Night Drive"), rows(deviceTab(main, 1)));
        // Deleting Blue Sky's file also takes it out of Road trip.
        assertTrue(cache.getDownloadedSongsByPlaylistID(roadTrip.playlistId).isEmpty());
    }

    /** The songs menu opens the delete screen; it asks for a choice, then deletes the checked files except the playing one. */
    @Test
    public void deleteDeviceSongsKeepsThePlayingOne() throws Exception {
        NCTActivity main = AppStart.launch();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(coldRain), new ShadowMediaPlayer.MediaInfo(30000, 0));
        Device.openTab(main, 1);
        ListView songs = deviceTab(main, 0);
        // Row 0 in newest-first order is Cold Rain, so it is the playing song the delete screen
        // must keep.
        Screen.row(songs, 0).findViewById(R.id.base_item_listsong_linear).performClick();
        StandIn.idle();
        main.findViewById(R.id.mediastore_song_top_bnt_arrow).performClick();
        tapMenuText(main.getString(R.string.xoabaihat));
        DeleteSongDeviceActivity delete = Device.open(main, DeleteSongDeviceActivity.class);
        // Delete with no song checked only shows a toast asking for a choice.
        delete.findViewById(R.id.delete_song_activity_bnt_delete).performClick();
        assertEquals(delete.getString(R.string.banchonbaihatdexoa), ShadowToast.getTextOfLatestToast());
        delete.findViewById(R.id.delete_song_activity_linear_check_all).performClick();
        delete.findViewById(R.id.delete_song_activity_bnt_delete).performClick();
        assertEquals(delete.getString(R.string.del_songs), ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(delete::isFinishing);
        assertFalse(new File(oceanDrive).exists() || new File(blueSky).exists());
        assertTrue(new File(coldRain).exists());
        main.findViewById(R.id.mediastore_song_top_bnt_arrow).performClick();
        // A rescan of the device shows that only Cold Rain's file is left.
        tapMenuText(main.getString(R.string.quetlaiocung));
        assertEquals(Arrays.asList("Cold Rain"), rows(songs));
    }

    /** An empty offline playlist offers to add songs; the checked device songs are added to it. */
    @Test
    public void deviceSongsAddedToOfflinePlaylist() throws Exception {
        NCTActivity main = AppStart.launch();
        // Road trip is the only offline playlist, so it is row 0 of the playlists list.
        roadTrip();
        Device.openTab(main, 0);
        main.findViewById(R.id.offline_playlist).performClick();
        OfflineActivity playlists = Device.open(main, OfflineActivity.class);
        ListView list = (ListView) playlists.findViewById(android.R.id.list);
        Screen.row(list, 0).findViewById(R.id.offline_album_fragment_item_linear).performClick();
        // The playlist's songs open in another OfflineActivity, started from the playlists screen.
        OfflineActivity album = Device.open(playlists, OfflineActivity.class);
        assertEquals(View.VISIBLE, album.findViewById(R.id.baihat_offline_fragment_linear_no_data).getVisibility());
        album.findViewById(R.id.baihat_offline_fragment_bnt_them).performClick();

        AddSongToPlaylistActivity add = Device.open(album, AddSongToPlaylistActivity.class);
        add.findViewById(R.id.action_fragment_add).performClick();
        // Add with nothing checked is refused with a toast.
        assertEquals(add.getString(R.string.add_a_song), ShadowToast.getTextOfLatestToast());
        ListView songs = (ListView) add.findViewById(R.id.action_fragment_list);
        Screen.row(songs, 0).findViewById(R.id.dialog_download_song_linear_content_all).performClick();
        Screen.row(songs, 2).findViewById(R.id.dialog_download_song_linear_content_all).performClick();
        // The counter reflects the two checked rows.
        assertEquals("2", ((TextView) add.findViewById(R.id.action_fragment_count)).getText().toString());
        add.findViewById(R.id.action_fragment_add).performClick();
        StandIn.waitFor(add::isFinishing);

        // Called directly so the album screen reloads its songs after the add screen closes.
        album.refreshSongs();
        ListView albumSongs = (ListView) album.findViewById(R.id.listview_index);
        assertEquals(View.GONE, album.findViewById(R.id.baihat_offline_fragment_linear_no_data).getVisibility());
        assertEquals(Arrays.asList("Blue Sky", "Ocean Drive"), rows(albumSongs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(oceanDrive), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Row 1 of the album is Ocean Drive, whose media info was registered just before the tap.
        Screen.row(albumSongs, 1).findViewById(R.id.base_item_listsong_linear).performClick();
        StandIn.idle();
        assertEquals(oceanDrive, PlayerService.getInstance().getCurrentSong().streamURL);
    }
}
