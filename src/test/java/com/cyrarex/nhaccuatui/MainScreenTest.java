/*
 * Robolectric tests follow the app's start path and compare the main screen with what the StandIn
 * rule serves. Each test starts from AppStart.launch, which hands back the main NCTActivity. It
 * then reads views by id and compares their texts with the server's JSON, fetched through
 * Screen.server for the same request the app made. Two tests point URLProvider.API_HOST at a path
 * under standIn.baseUrl so server calls fail, and one sets it back before expecting a successful
 * load. The StandIn rule is a field, so JUnit applies it around every test in the class.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** The start path: splash, main screen with its three tabs, the Online pages, Home and Mine. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** The splash loads the server's config, then moves on to the main screen. */
    @Test
    public void splashLoadsConfigThenOpensMainScreen() throws Exception {
        // AppStart.launch returns only once the main screen is up, so the config answer has to
        // have arrived by then.
        AppStart.launch();
        // A true versionLoaded shows the config request was answered.
        // serverFailureLeavesHomeWithRetry checks that it stays false when the host is down.
        assertTrue(AppSettings.getInstance().versionLoaded);
    }

    /** With no network the splash moves on without the server and the main screen opens on Mine. */
    @Test
    public void splashMovesOnWithoutNetwork() throws Exception {
        // Device.offline is called before launch so the splash already sees no network when it
        // picks where to go.
        Device.offline();
        NCTActivity main = AppStart.launch();
        // Page 0 is the first tab, Mine, whereas a start with a network lands on page 2 (see
        // mainScreenHasThreeTabsAndExitsOnSecondBack).
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The wifi setting row on Mine shows the offline string instead of a network state.
        assertEquals(main.getString(R.string.offline), ((TextView) main.findViewById(R.id.mm_setting_wifi)).getText().toString());
    }

    /** Three tabs, Online shown when a network is up; back exits only when pressed twice. */
    @Test
    public void mainScreenHasThreeTabsAndExitsOnSecondBack() throws Exception {
        NCTActivity main = AppStart.launch();
        // Screen.texts collects the tab strip's texts in view order, so this checks both the
        // labels and their order.
        assertEquals(Arrays.asList(main.getString(R.string.cuatui), main.getString(R.string.thietbi), main.getString(R.string.online)),
                Screen.texts(main.findViewById(R.id.slidingTab)));
        // Index 2 is the third tab, Online, the page a start with a network opens on.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The first back press only shows the confirm-exit toast and keeps the activity alive; the
        // second press, right after, finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The Online tab shows its seven page titles and a search button that opens search. */
    @Test
    public void onlineTabHoldsSevenPages() throws Exception {
        NCTActivity main = AppStart.launch();
        // The titles come back in view order, so the list order below is also the page order.
        List<String> titles = Screen.texts(main.findViewById(R.id.online_tabs));
        assertEquals(Arrays.asList(main.getString(R.string.trangchu), main.getString(R.string.album), main.getString(R.string.baihat),
                main.getString(R.string.video), main.getString(R.string.bxh), main.getString(R.string.online_title_singer_hot),
                main.getString(R.string.chude)), titles);
        ViewPager pages = (ViewPager) main.findViewById(R.id.online_pager);
        // The first title's page is the one shown on entry.
        assertEquals(0, pages.getCurrentItem());
        main.findViewById(R.id.online_search_btn).performClick();
        // Robolectric records the started intent instead of launching it, so the shadow's next
        // started activity is the one the search button asked for.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home lists the server's hot songs and albums; a section title opens its page. */
    @Test
    public void homeListsWhatTheServerHolds() throws Exception {
        NCTActivity main = AppStart.launch();
        // waitForHome returns Home once its list has loaded, so the adapters read below are
        // filled.
        HomeFragment home = AppStart.waitForHome(main);
        // This is the request whose answer Home shows, so the counts and titles compared below
        // come from the same data.
        JsonObject server = Screen.server(standIn, "common?action=getHome&pagesize=6").getAsJsonObject("homeObject");
        ListAdapter songs = home.getListAdapter();
        JsonArray hot = server.getAsJsonArray("songHot");
        assertEquals(hot.size(), songs.getCount());
        for (int i = 0; i < hot.size(); i++) {
            // A null convertView makes the adapter build a fresh row. Its texts must include the
            // server's title for the same index, so row order follows the server's order.
            List<String> row = Screen.texts(songs.getView(i, null, home.getListView()));
            assertTrue(row.contains(hot.get(i).getAsJsonObject().get("songTitle").getAsString()));
        }
        // The hot albums appear in the fragment's header views rather than as list rows, so the
        // whole fragment view is searched.
        List<String> header = Screen.texts(home.getView());
        for (JsonElement album : server.getAsJsonArray("albumHot")) {
            assertTrue(header.contains(album.getAsJsonObject().get("playlistTitle").getAsString()));
        }
        // The playlist section title switches the Online pager, and idle lets that page change run
        // before the pager is read.
        home.getView().findViewById(R.id.txt_title_playlist).performClick();
        StandIn.idle();
        // Page 1 is the album page, second in the title order checked in onlineTabHoldsSevenPages.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.online_pager)).getCurrentItem());
    }

    /** When the server fails the splash still moves on, and Home offers a retry that fills it. */
    @Test
    public void serverFailureLeavesHomeWithRetry() throws Exception {
        // A path under the StandIn base that the app's requests cannot succeed on, so the config
        // and Home loads fail.
        URLProvider.API_HOST = standIn.baseUrl + "/down";
        NCTActivity main = AppStart.launch();
        assertFalse(AppSettings.getInstance().versionLoaded);
        // home, not waitForHome, because Home cannot fill while the host is down.
        final HomeFragment home = AppStart.home(main);
        // The lost-connection view appears after the failed load, so the test waits for it instead
        // of checking at once.
        StandIn.waitFor(() -> home.getView().findViewById(R.id.lostConnectionContainer).getVisibility() == View.VISIBLE);
        // The host is restored before the retry; otherwise the retry would fail the same way.
        URLProvider.API_HOST = standIn.baseUrl;
        home.getView().findViewById(R.id.lostConnection).performClick();
        // The retry reloads Home, and waitForHome returns once it is filled again.
        AppStart.waitForHome(main);
        // After a good load the list shows and the retry view is hidden.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.listContainer).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.lostConnectionContainer).getVisibility());
    }

    /** The Mine tab shows the logged-out header and the server's events. */
    @Test
    public void mineTabShowsLoggedOutStateAndEvents() throws Exception {
        NCTActivity main = AppStart.launch();
        // Device.events gives the events list on the Mine tab once it has loaded.
        ListView events = Device.events(main);
        // With no user signed in, the name row shows the login string and the upload and cloud
        // count views stay hidden.
        assertEquals(main.getString(R.string.login), ((TextView) main.findViewById(R.id.mm_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.my_upload_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mm_cloud_count).getVisibility());
        // The expected events are the mList array of the same request the tab made.
        JsonArray server = Screen.server(standIn, "common?action=getListEvent").getAsJsonArray("mList");
        assertEquals(server.size(), events.getAdapter().getCount());
        for (int i = 0; i < server.size(); i++) {
            // Each row built by the adapter must contain the title of the server event at the same
            // index.
            assertTrue(Screen.texts(events.getAdapter().getView(i, null, events)).contains(server.get(i).getAsJsonObject().get("title").getAsString()));
        }
    }
}
