/*
 * Robolectric test of the history screen reached from the Mine tab. It plays a playlist song and a
 * Home video, then opens HistoryActivity. It checks each of the three pager pages for its entry
 * and reads the stored song history with Gson. Finally it clears the video page and checks that
 * the song and playlist pages keep theirs.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrarex.fragment.HistoryPlaylistFragment;
import com.cyrarex.fragment.HistorySongFragment;
import com.cyrarex.fragment.HistoryVideoFragment;
import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.model.SongListData;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.HistoryStorage;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** Mine's play history: the songs, playlists and videos played, each tab cleared on its own. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * The rule's baseUrl forms the song URL registered with ShadowMediaPlayer so the song can
     * play.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The order matches the pager's tab positions, since page() indexes this array with the tab
     * number.
     */
    private static final Class<?>[] PAGES = {HistorySongFragment.class, HistoryPlaylistFragment.class, HistoryVideoFragment.class};

    /** Taps the history tab; returns the list of the page the pager then shows. */
    private static ListView page(HistoryActivity history, int tab) {
        Device.showTab(history, tab);
        assertEquals(tab, ((ViewPager) history.findViewById(R.id.pager)).getCurrentItem());
        // Pager pages are attached fragments, so the list is found by the fragment's class instead
        // of by a view id.
        for (Fragment page : history.getSupportFragmentManager().getFragments()) {
            if (PAGES[tab].isInstance(page)) {
                return (ListView) page.getView().findViewById(android.R.id.list);
            }
        }
        // A null return here makes shows() fail with a NullPointerException rather than return
        // false.
        return null;
    }

    /** Whether a row of the list shows the text. */
    private static boolean shows(ListView list, String text) {
        // Each row is built fresh through the adapter, so rows that are not laid out on screen are
        // checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Device.withText(list.getAdapter().getView(i, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The song history as HistorySongFragment reads it. */
    private static SongListData songHistory(Context context) {
        // The stored JSON is parsed with Gson into SongListData, the same shape whose Data, code
        // and IsMore fields the test reads.
        return new Gson().fromJson(HistoryStorage.getSongHistoryJson(context), SongListData.class);
    }

    /** A played playlist song and a watched video show under their tabs; clearing one tab keeps the others. */
    @Test
    public void historyListsWhatWasPlayedAndClearsPerTab() throws Exception {
        NCTActivity main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        assertTrue(songHistory(main).Data.isEmpty());
        // The media info (32000 ms duration, no preparation delay) lets the shadow player prepare
        // the song's 128 URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standIn.baseUrl + "/media/song/128/s1.wav"), new ShadowMediaPlayer.MediaInfo(32000, 0));
        ((View) Device.withText(home.getView(), "Chill Evening").getParent()).performClick();
        PlaylistDetailActivity playlist = Device.open(main, PlaylistDetailActivity.class);
        StandIn.waitFor(() -> playlist.songsFragment.hasSongs());
        ListView songs = playlist.songsFragment.getListView();
        songs.getAdapter().getView(songs.getHeaderViewsCount(), null, songs).findViewById(R.id.base_item_listsong_linear).performClick();
        // Tapping the first song past the headers plays s1 and starts the player from the playlist
        // screen.
        StandIn.waitFor(() -> PlayerService.getInstance().isSongPlaying("s1"));
        assertEquals(PlayerActivity.class.getName(), shadowOf(playlist).getNextStartedActivity().getComponent().getClassName());
        // Android stops the main screen under the playlist; here it is still registered and opened the player too.
        shadowOf(main).clearNextStartedActivities();
        GridView videoGrid = (GridView) home.getView().findViewById(R.id.trangchu_fragment_bottom_gridvideo);
        assertNotNull(Device.withText(videoGrid.getChildAt(0), "Midnight Run (Official Video)"));
        // The click is sent through the grid with position 0, as a tap on its first tile would.
        videoGrid.performItemClick(videoGrid.getChildAt(0), 0, 0);
        VideoPlayerActivity video = Device.open(main, VideoPlayerActivity.class);
        StandIn.waitFor(() -> Device.withText(video.getWindow().getDecorView(), "Midnight Run (Official Video)") != null);

        Device.openTab(main, 0);
        main.findViewById(R.id.online_history).performClick();
        HistoryActivity history = Device.open(main, HistoryActivity.class);
        assertTrue(shows(page(history, 0), "May Chieu"));
        assertTrue(shows(page(history, 1), "Chill Evening"));
        // This list is kept so that it can be checked again after the delete, while tab 2 is still
        // the current page.
        ListView videos = page(history, 2);
        assertTrue(shows(videos, "Midnight Run (Official Video)"));
        // The stored song history reads back as the song page reads it: answer code 0, no more pages.
        assertEquals(0, songHistory(main).code);
        assertFalse(songHistory(main).IsMore);

        // The delete acts on the page being shown, here the video page opened last.
        history.findViewById(R.id.deleteHistoryImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        // Pending work is run so that the cleared history reaches the list before it is checked.
        StandIn.idle();
        assertFalse(shows(videos, "Midnight Run (Official Video)"));
        assertTrue(shows(page(history, 1), "Chill Evening"));
        assertTrue(shows(page(history, 0), "May Chieu"));
    }
}
