/*
 * Robolectric tests for SearchActivity that check suggestions, result tabs and the stored search
 * type against the server's answers, read back through Screen.server and the StandIn rule. The
 * helpers build the activity, wait for a list fragment to fill, and flatten a list's rows into
 * their texts. Because results load asynchronously, every check on a list waits with
 * StandIn.waitFor first. State flows through shared preferences (KEYWORD, SEARCHTYPE) and the
 * AppSettings singleton, which the tests read after each action.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.fragment.SearchAllFragment;
import com.cyrarex.fragment.SearchSongFragment;
import com.cyrarex.util.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** Search from the Online tab's search button (MainScreenTest opens it): suggestions, results, search type. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * JUnit needs a rule field to be public; the same instance is passed to Screen.server to fetch
     * the answers the screen received.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Builds each adapter row with getView and a null convertView, so every row is freshly
     * inflated, then appends that row's texts in Screen.texts order; a row with several text views
     * adds several entries.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.addAll(Screen.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /**
     * Binds the player first, then creates, starts and resumes SearchActivity through setup().
     */
    private static SearchActivity open() {
        AppStart.bindPlayer();
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /**
     * Waits until the fragment's list has an adapter with at least one row; the null check runs
     * first so isEmpty is never called on a missing adapter.
     */
    private static ListView filled(final ListFragment page) throws Exception {
        StandIn.waitFor(() -> page.getListView().getAdapter() != null && !page.getListView().getAdapter().isEmpty());
        return page.getListView();
    }

    /** Typing asks the server for suggestions; the rows show them and a playlist row opens its page. */
    @Test
    public void typingShowsSuggestionsThatOpenTheirItem() throws Exception {
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.search_edit)).setText("paper");
        final ListView list = (ListView) search.findViewById(R.id.search_suggestion_list);
        // Setting the text starts a suggestion request, so the list is read only after rows
        // arrive.
        StandIn.waitFor(() -> list.getAdapter().getCount() > 0);
        JsonArray server = Screen.server(standIn, "search?action=getSuggestion&keyword=paper").getAsJsonArray("Data");
        // There is one suggestion row for each item in the server's Data array.
        assertEquals(server.size(), list.getAdapter().getCount());
        List<String> rows = rows(list);
        int playlist = -1;
        for (int i = 0; i < server.size(); i++) {
            JsonObject item = server.get(i).getAsJsonObject();
            // startsWith allows a row to show more after the item's name.
            assertTrue(rows.get(i).startsWith(item.get("Name").getAsString()));
            // If several items are playlists, the last one's position is kept.
            if ("PLAYLIST".equals(item.get("Type").getAsString())) {
                playlist = i;
            }
        }
        // Clicks row `playlist` with no view, passing the position as the id too.
        list.performItemClick(null, playlist, playlist);
        assertEquals(PlaylistDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The click stores the chosen playlist in AppSettings, and its playlistId must equal the
        // server item's Id.
        assertEquals(server.get(playlist).getAsJsonObject().get("Id").getAsString(), AppSettings.getInstance().currentPlaylist.playlistId);
    }

    /**
     * The search action stores the keyword and shows four result tabs filled by the server;
     * choosing "artist" as search type stores it and loads the results again for that type.
     */
    @Test
    public void searchShowsFourTabsAndFollowsSearchType() throws Exception {
        SearchActivity search = open();
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        box.setText("paper");
        // Fires the keyboard's search action on the box, as pressing the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("paper", AppUtils.getStringPref("KEYWORD", search));
        assertEquals(View.GONE, search.findViewById(R.id.search_suggestion_list).getVisibility());
        // The tab strip's texts must be exactly these four, in this order.
        assertEquals(Arrays.asList(search.getString(R.string.all), search.getString(R.string.baihat), search.getString(R.string.album),
                search.getString(R.string.video)), Screen.texts(search.findViewById(R.id.search_tabs)));
        // With no type stored the pages ask for type 1, titles only.
        List<String> all = rows(filled(Screen.page(search, SearchAllFragment.class)));
        // type=1 is the request the pages make when no type is stored, so its names are what the
        // All page must list.
        JsonArray byTitle = Screen.server(standIn, "search?action=searchAll&type=1&keyword=paper").getAsJsonArray("Data");
        for (JsonElement item : byTitle) {
            assertTrue(all.contains(item.getAsJsonObject().get("name").getAsString()));
        }
        // Paper Boats matches by title and shows in the song tab.
        assertTrue(rows(filled(Screen.page(search, SearchSongFragment.class))).contains("Paper Boats"));
        // Lantern Light matches only by artist, so it is absent from a title search.
        assertFalse(all.contains("Lantern Light"));

        search.findViewById(R.id.search_type_btn).performClick();
        // The type button opens a popup; its content view is the menu whose children are the three
        // choices.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList(search.getString(R.string.search_type_all), search.getString(R.string.search_type_title),
                search.getString(R.string.search_type_artist)), Screen.texts(menu));
        // Child 2 is the third choice, artist, stored as SEARCHTYPE 2; reading with a default of 3
        // makes a missing preference fail.
        menu.getChildAt(2).performClick();
        assertEquals(2, AppUtils.getIntPref(search, "SEARCHTYPE", 3));
        // By artist, the band's other song shows too.
        final ListView allPage = Screen.page(search, SearchAllFragment.class).getListView();
        // Changing the type reloads the All page, so the test waits until the artist-only song
        // appears.
        StandIn.waitFor(() -> rows(allPage).contains("Lantern Light"));
    }
}
