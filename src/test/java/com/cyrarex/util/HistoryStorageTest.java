/*
 * Checks the play history that HistoryStorage keeps: songs are saved with saveSongHistory, and the
 * JSON from getSongHistoryJson is parsed back into SongListData with Gson. The tests cover order,
 * duplicates, titles containing a semicolon, and the size limit.
 */
package com.cyrarex.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyrarex.model.SongListData;
import com.cyrarex.model.SongObject;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.cyrarex.nhaccuatui.StandIn;

/**
 * The play history's order and size, as the history screens read it back (HistorySongFragment);
 * HistoryTest plays, stores and shows it through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStorageTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private void play(String songId) {
        // The title is derived from the id, so play("s3") stores the title "Song s3".
        play(songId, "Song " + songId);
    }

    private void play(String songId, String title) {
        SongObject song = new SongObject();
        // The id and the key get the same value.
        song.songId = songId;
        song.songKey = songId;
        song.songTitle = title;
        HistoryStorage.saveSongHistory(app, song);
    }

    private SongListData songs() {
        return new Gson().fromJson(HistoryStorage.getSongHistoryJson(app), SongListData.class);
    }

    /** Newest last in the stored list (the song and video screens show it reversed). */
    @Test
    public void replayedSongMovesToNewestWithoutDuplicates() {
        // s10 shares the prefix s1, and the asserts show that it stays a separate entry when s1 is
        // replayed.
        play("s10");
        play("s1");
        play("s2");
        // Replaying s1 drops its earlier entry and appends it again, so the list has three
        // entries: s10, s2, s1.
        play("s1");
        SongListData songs = songs();
        assertEquals(3, songs.Data.size());
        assertEquals("s10", songs.Data.get(0).songId);
        assertEquals("s2", songs.Data.get(1).songId);
        assertEquals("s1", songs.Data.get(2).songId);
    }

    @Test
    public void aTitleWithASemicolonIsKeptWhole() {
        play("s1", "Rain; Night");
        play("s2");
        SongListData songs = songs();
        assertEquals(2, songs.Data.size());
        assertEquals("Rain; Night", songs.Data.get(0).songTitle);
    }

    @Test
    public void theOldestSongLeavesAtTheLimit() {
        // Twenty-one plays against a limit of twenty push s1 out, which leaves s2 at index 0 and
        // s21 at index 19.
        for (int i = 1; i <= 21; i++) {
            play("s" + i);
        }
        SongListData songs = songs();
        assertEquals(20, songs.Data.size());
        assertEquals("s2", songs.Data.get(0).songId);
        assertEquals("s21", songs.Data.get(19).songId);
    }
}
