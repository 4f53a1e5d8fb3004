/*
 * Tests downloads of single songs and of whole playlists, the list of downloads with requeue and
 * delete, the downloading queue, and playback of a downloaded playlist. Every test runs with a
 * MusicService bound as Android would bind it and with user "minh" logged in, and checks its
 * results in the DownloadCache database and in the files under Utils.convertPath. Songs are served
 * from StandIn's URLs once Ht.stream has registered their media, except in the queue test, which
 * serves them from a local socket server that holds each response until the test lets it finish.
 */
package ht.nct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import ht.nct.db.DownloadCache;
import ht.nct.model.Song;
import ht.nct.service.DownloadService;
import ht.nct.service.MusicService;
import ht.nct.utils.Utils;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** ht.nct's downloads: payment-checked downloads into its database, their lists, queue and player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * A fresh service per test, built and bound in login, whose playing state and current song
     * name the tests poll.
     */
    private MusicService service;

    @Before
    public void login() {
        // Binding must come before any screen starts, so that screens connecting to MusicService
        // get this instance.
        service = Ht.musicService();
        Ht.app().mUser = "minh";
    }

    private static DownloadCache db() {
        return DownloadCache.getInstance(Ht.app());
    }

    /**
     * Returns the number of downloaded songs in a playlist, counting 0 when the database gives
     * null, for example for a playlist it doesn't hold yet.
     */
    private static int downloaded(String playlist) {
        ArrayList<Song> songs = db().getDownloadedSongsOfPlaylist(playlist);
        return songs == null ? 0 : songs.size();
    }

    /**
     * Downloads are stored as key + ".wav" under the path that Utils.convertPath gives, so s1 maps
     * to s1.wav.
     */
    private static File file(String key) {
        return new File(Utils.convertPath(Ht.app(), key + ".wav"));
    }

    /** Downloads a whole playlist through the player's download link, as the payment page leads back. */
    private void downloadPlaylist(String key, String... songKeys) throws Exception {
        // Each song's stream must be registered before the player asks MediaPlayer for it.
        for (String song : songKeys) {
            Ht.stream(standIn, song);
        }
        // The music type and current key are set before the player is built, since the player
        // reads them when it is created with the DISPLAY action.
        Ht.app().mMusicType = 2;
        Ht.app().mCurrentKey = key;
        ActivityController<PlaylistPlayerFragment> player = Robolectric.buildActivity(PlaylistPlayerFragment.class,
                new Intent(Ht.app(), PlaylistPlayerFragment.class).setAction("DISPLAY")).setup();
        // Delivers the download link to the running player through newIntent, with the playlist
        // key in its L parameter, and waits until every song of the playlist is recorded.
        player.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.example/taiplaylist?L=" + key)));
        StandIn.waitFor(() -> downloaded(key) == songKeys.length);
    }

    // The menu's download of the playing song passes the payment check and lands in the database.
    @Test
    public void songDownloadIsRecorded() throws Exception {
        Ht.stream(standIn, "s1");
        Ht.app().mMusicType = 1;
        Ht.app().mCurrentKey = "s1";
        SongsPlayerFragment player = Ht.start(SongsPlayerFragment.class, "PLAYAUTOMATICCALY");
        StandIn.waitFor(() -> service.isPlaying());
        Ht.menu(player, R.string.download);
        // A song downloaded from the player's menu is recorded under playlist "1", the same
        // playlist id that downloadSong is given for single songs in the queue test.
        StandIn.waitFor(() -> downloaded("1") == 1);
        assertEquals("May Chieu", db().getDownloadedSongsOfPlaylist("1").get(0).name);
        // A WAV file's standard header takes 44 bytes, so a longer file holds audio data beyond
        // the header.
        assertTrue(file("s1").length() > 44);
    }

    // The downloads list shows the playlist, queues songs left undownloaded, and deletes with files,
    // also when the screen turns while the delete is being confirmed.
    @Test
    public void downloadsListRequeuesAndDeletes() throws Exception {
        // s6 is inserted with 1 in its last field and s5 with 0; opening the list brings p3's
        // downloaded count to 1, and the test waits for that.
        db().insertPlaylist("p4", "", "Night Songs - The Paper Lanterns");
        db().insertSongs("s6", "Night Bus", "The Paper Lanterns", "p4", "s6.wav", 1);
        db().insertPlaylist("p3", "", "Paper Lanterns Live - The Paper Lanterns");
        db().insertSongs("s5", "Paper Boats", "The Paper Lanterns", "p3", "s5.wav", 0);
        DownloadActivity downloads = Ht.start(DownloadActivity.class, null);
        StandIn.waitFor(() -> downloaded("p3") == 1);

        // A second instance is built through its controller so that it can be recreated while the
        // delete is being confirmed.
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).setup();
        Ht.waitShows(screen.get(), "Paper Lanterns Live");
        ListView list = (ListView) screen.get().findViewById(R.id.categoryContent);
        // Long-clicking position 2 opens the delete confirmation for the playlist at that row; the
        // confirmation is expected to survive the recreation.
        screen.get().onItemLongClick(list, null, 2, 2);
        StandIn.idle();
        // recreate() plays the part of a screen rotation, and the confirm button is then found on
        // the latest dialog.
        downloads = screen.recreate().get();
        Ht.waitShows(downloads, "Paper Lanterns Live");
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        StandIn.idle();
        assertFalse(db().playlistExisted("p3"));
        assertFalse(file("s5").exists());
        // Deleting one playlist leaves the other in the database.
        assertTrue(db().playlistExisted("p4"));
    }

    // The queue shows the song downloading first; a waiting song can be taken off the queue.
    @Test
    public void queueShowsDownloadsAndDropsOne() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which the song URLs then read back from
        // getLocalPort.
        final ServerSocket slow = new ServerSocket(0);
        new Thread(() -> {
            while (true) {
                try {
                    final Socket s = slow.accept();
                    new Thread(() -> {
                        try {
                            InputStream in = s.getInputStream();
                            in.read(new byte[4096]);
                            OutputStream out = s.getOutputStream();
                            // Each response claims 100 bytes but sends only 10, then waits on the
                            // latch, so the downloads stay in progress until release.
                            out.write("HTTP/1.0 200 OK\r\nContent-Length: 100\r\n\r\n".getBytes());
                            out.write(new byte[10]);
                            out.flush();
                            release.await();
                            out.write(new byte[90]);
                            s.close();
                        } catch (Exception e) {
                            // the test is over
                        }
                    }).start();
                } catch (Exception e) {
                    // The accept loop ends when slow.close() at the end of the test makes accept
                    // throw.
                    return;
                }
            }
        }).start();
        DownloadService downloads = DownloadService.getInstance(Ht.app(), Ht.app());
        for (String name : new String[] {"SlowOne", "SlowTwo", "SlowThree"}) {
            Song song = new Song();
            song.key = name;
            song.name = name;
            song.singer = "Slow";
            song.streamURL = "http://127.0.0.1:" + slow.getLocalPort() + "/" + name + ".wav";
            downloads.downloadSong(song, "1");
        }
        // 10 is the number of bytes the server sends before it holds, so the test waits until the
        // service reports that much.
        StandIn.waitFor(() -> downloads.getTotal() == 10);

        DownloadActivity list = Ht.start(DownloadActivity.class, null);
        // Clicking item 0 starts the downloading queue; that started intent is used to build
        // DownloadingActivity by hand.
        list.onItemClick(null, null, 0, 0);
        DownloadingActivity queue = Robolectric.buildActivity(DownloadingActivity.class,
                shadowOf(list).getNextStartedActivity()).create().start().resume().get();
        ListView rows = (ListView) queue.findViewById(R.id.categoryContent);
        assertEquals(3, rows.getAdapter().getCount());
        // The adapter builds row 2, which holds SlowThree, and its delete button takes the song
        // off both the queue and the database.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.del).performClick();
        assertEquals(2, rows.getAdapter().getCount());
        assertFalse(db().songExisted("SlowThree"));

        // Letting the remaining 90 bytes of each response through lets the queue drain until
        // getSongs returns null.
        release.countDown();
        StandIn.waitFor(() -> downloads.getSongs() == null);
        assertTrue(db().songExisted("SlowTwo"));
        // Closing the server socket also ends its accept thread.
        slow.close();
    }

    // A playlist's download link records the playlist and each of its songs.
    // The downloaded playlist plays from its files.
    @Test
    public void downloadedPlaylistPlaysFromItsFiles() throws Exception {
        downloadPlaylist("p2", "s2", "s4");
        assertTrue(db().playlistExisted("p2"));
        assertTrue(file("s2").exists() && file("s4").exists());
        // The file of s2 is registered as media of 20000 ms so that MediaPlayer can play it from
        // its local path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file("s2").getPath()),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        Ht.app().mCurrentKey = "";
        DownloadActivity downloads = Ht.start(DownloadActivity.class, null);
        Ht.waitShows(downloads, "City Rock");
        ListView list = (ListView) downloads.findViewById(R.id.categoryContent);
        // Clicks the row that shows the playlist's name, since its position depends on what else
        // the list holds.
        Ht.clickRow(list, "City Rock");
        Device.open(downloads, DownloadPlayerActivity.class);
        // Playback comes from the files, and the song name shows which song is current; the music
        // type then reads 4.
        StandIn.waitFor(() -> service.isPlaying() && "Pho Dem".equals(service.getCurrentSongName()));
        assertEquals(4, Ht.app().mMusicType);
    }
}
