package ht.nct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import ht.nct.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** ht.nct's lists: latest, by genre, top 20, search, the user's own and liked lists, history, about. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // The latest songs come in pages of 10 until the server has no more; a row opens the player.
    @Test
    public void latestSongsArePagedAndOpenThePlayer() throws Exception {
        NewSongsFragment latest = Ht.start(NewSongsFragment.class, null);
        final ListView list = (ListView) latest.findViewById(R.id.nctlist);
        StandIn.waitFor(() -> rows(list) >= 10);
        Ht.scrollToEnd(list);
        StandIn.waitFor(() -> rows(list) == 12 && list.getFooterViewsCount() == 0);

        Ht.clickRow(list, "Neon Steps");
        Intent player = Ht.nextStarted();
        assertEquals(SongsPlayerFragment.class.getName(), player.getComponent().getClassName());
        assertEquals("s12", Ht.app().mCurrentKey);
    }

    // The genres come from the server; choosing one lists its songs.
    @Test
    public void genreListsItsSongs() throws Exception {
        final TypeSongFragment genres = Ht.start(TypeSongFragment.class, null);
        final RadioGroup tabs = (RadioGroup) genres.findViewById(R.id.radioGrp);
        StandIn.waitFor(() -> tabs.getChildCount() == 4);
        Ht.waitShows(genres, "Paper Boats");
        assertFalse(Ht.shows(genres, "Pho Dem"));

        tabs.getChildAt(1).performClick();
        Ht.waitShows(genres, "Pho Dem");
        assertFalse(Ht.shows(genres, "Paper Boats"));
    }

    // The top 20 of a region on its song, playlist and MV tabs.
    @Test
    public void top20ShowsTheRegionsCharts() throws Exception {
        Top20HanQuocFragment top = Ht.start(Top20HanQuocFragment.class, null);
        Ht.waitShows(top, "Seoul Spring");
        Ht.waitShows(top, "Blue Hour");
        Ht.waitShows(top, "Spring Letter (MV)");
        assertFalse(Ht.shows(top, "Night Drive"));
    }

    // The search tabs list what matches the keyword, and a new keyword searches again.
    @Test
    public void searchListsMatchesAndSearchesAgain() throws Exception {
        Ht.musicService();
        SearchFragment search = Robolectric.buildActivity(SearchFragment.class,
                new Intent(Ht.app(), SearchFragment.class).putExtra("KEYWORD", "stone")).setup().get();
        Ht.waitShows(search, "Stone Heart");
        Ht.waitShows(search, "Night Drive");
        Device.showTab(search, 2);
        Ht.waitShows(search, "Midnight Run (Official Video)");

        android.widget.EditText box = (android.widget.EditText) search.findViewById(R.id.search);
        box.setText("seo");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Ht.waitShows(search, "Blue Hour");
        assertFalse(Ht.shows(search, "Stone Heart"));
    }

    // The logged-in user's own songs and playlists.
    @Test
    public void myListsShowTheUsersSongsAndPlaylists() throws Exception {
        Ht.app().mUser = "minh";
        Ht.waitShows(Ht.start(MySongs.class, null), "Pho Dem");
        Ht.waitShows(Ht.start(MyPlaylists.class, null), "Morning");
    }

    // What the user liked, on the song, playlist and MV tabs.
    @Test
    public void likedListsShowWhatTheUserLiked() throws Exception {
        Ht.app().mUser = "minh";
        TuiThichActivity liked = Ht.start(TuiThichActivity.class, null);
        Ht.waitShows(liked, "May Chieu");
        Ht.waitShows(liked, "Paper Boats");
    }

    // A song chosen on the home screen is listed in the history, the newest first.
    @Test
    public void historyListsWhatWasPlayed() throws Exception {
        MainActivity home = Ht.start(MainActivity.class, null);
        Ht.waitShows(home, "Mua Ha Xanh");
        Ht.clickRow((ListView) home.findViewById(R.id.newSongList), "Mua Ha Xanh");
        Ht.clickRow((ListView) home.findViewById(R.id.newSongList), "Paper Boats");
        String history = Utils.getHistorySong(Ht.app());
        assertTrue(history.indexOf("Paper Boats") < history.indexOf("Mua Ha Xanh"));
        Ht.waitShows(Ht.start(HistoryActivity.class, null), "Mua Ha Xanh");
    }

    // The about page is the server's text.
    @Test
    public void aboutShowsTheServersPage() throws Exception {
        final Activity info = Ht.start(InfoFragment.class, null);
        StandIn.waitFor(() -> shadowOf((WebView) info.findViewById(R.id.info)).getLastLoadData() != null);
        assertTrue(shadowOf((WebView) info.findViewById(R.id.info)).getLastLoadData().data.contains("music"));
    }
}
