/*
 * Checks the offline song and playlist store through the calls its callers make. The first test
 * queues a song, hands it to the download step and finishes that download, checking the pending
 * row's download id, the chosen link and the songs listed under playlist "1". The second test
 * stores an offline playlist and a cloud folder, updates the folder as the server would, and
 * checks that the sync flag and liked count survive and that each list holds only its own kind.
 */
package com.cyrarex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.cyrarex.app.AppSettings;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.StandIn;

/**
 * The offline store as its callers fill and read it: AppUtils queues downloads, DownloadReceiver
 * marks them done by their download-manager id, the cloud screens keep a folder's sync flag.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

    /** At the 320 kbps download quality the queued song is fetched from its HQ link (DownloadTest takes 128 and lossless). */
    @Test
    public void queuedSongIsListedOnceDownloadedByItsDownloadId() {
        SongObject song = new SongObject();
        song.songId = "s1";
        song.songTitle = "May Chieu";
        song.Linkdown = "http://media.example/s1_128.mp3";
        song.LinkdownHQ = "http://media.example/s1_320.mp3";
        // Quality 2 is the 320 kbps setting named above; "1" is the playlist the finished song is
        // listed under.
        AppUtils.downloadSong(app, song, "1", 2);

        OfflineCache cache = OfflineCache.getInstance(app);
        SongObject pending = cache.getPendingSong();
        // Before any download is queued, the pending song's PlaylistThumb holds -1, and its
        // Duration carries the quality passed above.
        assertEquals("-1", pending.PlaylistThumb);
        assertEquals("2", pending.Duration);
        assertTrue(cache.getDownloadedSongsByPlaylistID("1").isEmpty());

        // PlayerService hands the queued song to the server check, whose answer is downloaded.
        AppUtils.downloadPendingSong(app, song, pending.PlaylistID);
        // The queued request's id comes from the settings; it finds the request and must match the
        // pending row.
        long downloadId = AppSettings.getInstance().pendingDownloadId;
        assertEquals(song.LinkdownHQ, shadowOf(shadowOf(downloads).getRequest(downloadId)).getUri().toString());
        assertEquals("" + downloadId, cache.getPendingSong().PlaylistThumb);

        // After a successful finish the song is listed under playlist "1", its streamURL is the
        // local path built from the 128 link, and no song is pending.
        Device.finish(downloadId, DownloadManager.STATUS_SUCCESSFUL);
        List<SongObject> downloaded = cache.getDownloadedSongsByPlaylistID("1");
        assertEquals("May Chieu", downloaded.get(0).songTitle);
        assertEquals(AppUtils.getDownloadPath(app, song.Linkdown), downloaded.get(0).streamURL);
        assertNull(cache.getPendingSong());
    }

    @Test
    public void cloudFolderKeepsItsSyncFlagApartFromOfflinePlaylists() {
        OfflineCache cache = OfflineCache.getInstance(app);
        PlaylistObject offline = new PlaylistObject();
        offline.playlistId = "local-1";
        offline.playlistTitle = "Road trip";
        cache.insertPlaylist(offline);

        // AddPlaylistToCloudHandler: a synced folder, its song count in liked.
        PlaylistObject folder = new PlaylistObject();
        folder.playlistId = "c1";
        folder.playlistTitle = "Cloud mix";
        folder.TotalSongs = "5";
        folder.ObjType = "CLOUDFOLDER";
        // The sync flag travels in Genre as the string "true", which getSyncStatus returns.
        folder.Genre = "" + true;
        folder.liked = folder.TotalSongs;
        cache.insertCloudPlaylistWithSyncStatus(folder);

        // CloudSongFragment.processResult: the server's copy of the folder, renamed.
        PlaylistObject fromServer = new PlaylistObject();
        fromServer.playlistId = "c1";
        fromServer.playlistTitle = "Cloud mix 2";
        fromServer.TotalSongs = "6";
        fromServer.ObjType = "CLOUDFOLDER";
        // This copy carries no sync flag or liked count; the update keeps both from the stored
        // folder.
        cache.updatePlaylist(fromServer);

        assertEquals("true", cache.getSyncStatus("c1"));
        // An unknown id gives an empty string, not null.
        assertEquals("", cache.getSyncStatus("c2"));
        List<PlaylistObject> cloud = cache.getCloudPlaylists();
        assertEquals(1, cloud.size());
        assertEquals("Cloud mix 2", cloud.get(0).playlistTitle);
        // liked stays 5 although the server's TotalSongs is 6.
        assertEquals("5", cloud.get(0).liked);
        List<PlaylistObject> local = cache.getDownloadedPlaylists();
        assertEquals(1, local.size());
        assertEquals("Road trip", local.get(0).playlistTitle);
    }
}
