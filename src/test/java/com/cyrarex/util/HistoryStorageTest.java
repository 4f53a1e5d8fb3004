package com.cyrarex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrarex.model.PlaylistListData;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongListData;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoListData;
import com.cyrarex.model.VideoObject;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.cyrarex.nhaccuatui.StandIn;

/** The play history as the history screens read it back (HistorySong/Playlist/VideoFragment). */
@RunWith(RobolectricTestRunner.class)
public class HistoryStorageTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private void play(String songId) {
        SongObject song = new SongObject();
        song.songId = songId;
        song.songKey = songId;
        song.songTitle = "Song " + songId;
        HistoryStorage.saveSongHistory(app, song);
    }

    private SongListData songs() {
        return new Gson().fromJson(HistoryStorage.getSongHistoryJson(app), SongListData.class);
    }

    @Test
    public void historyReadsBackAsTheScreensModels() {
        assertTrue(songs().Data.isEmpty());
        play("s1");
        PlaylistObject playlist = new PlaylistObject();
        playlist.playlistId = "p1";
        playlist.playlistTitle = "Playlist p1";
        HistoryStorage.savePlaylistHistory(app, playlist);
        VideoObject video = new VideoObject();
        video.videoId = "v1";
        video.videoTitle = "Video v1";
        HistoryStorage.saveVideoHistory(app, video);

        SongListData songs = songs();
        assertEquals(0, songs.code);
        assertFalse(songs.IsMore);
        assertEquals("Song s1", songs.Data.get(0).songTitle);
        PlaylistListData playlists = new Gson().fromJson(HistoryStorage.getPlaylistHistoryJson(app), PlaylistListData.class);
        assertEquals("Playlist p1", playlists.listObject.get(0).playlistTitle);
        VideoListData videos = new Gson().fromJson(HistoryStorage.getVideoHistoryJson(app), VideoListData.class);
        assertEquals("Video v1", videos.videoList.get(0).videoTitle);
    }

    /** Newest last in the stored list (the song and video screens show it reversed). */
    @Test
    public void replayedSongMovesToNewestWithoutDuplicates() {
        play("s10");
        play("s1");
        play("s2");
        play("s1");
        SongListData songs = songs();
        assertEquals(3, songs.Data.size());
        assertEquals("s10", songs.Data.get(0).songId);
        assertEquals("s2", songs.Data.get(1).songId);
        assertEquals("s1", songs.Data.get(2).songId);
    }

    @Test
    public void theOldestSongLeavesAtTheLimit() {
        for (int i = 1; i <= 21; i++) {
            play("s" + i);
        }
        SongListData songs = songs();
        assertEquals(20, songs.Data.size());
        assertEquals("s2", songs.Data.get(0).songId);
        assertEquals("s21", songs.Data.get(19).songId);
    }
}
