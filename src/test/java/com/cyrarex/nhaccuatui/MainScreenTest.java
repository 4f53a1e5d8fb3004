package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** The start path: splash, main screen with its three tabs, the Online pages, Home and Mine. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /** C01: the splash loads the server's config, then moves on to the main screen. */
    @Test
    public void splashLoadsConfigThenOpensMainScreen() throws Exception {
        AppStart.launch();
        assertTrue(AppSettings.getInstance().versionLoaded);
    }

    /** C01, C02: with no network the splash moves on without the server and the main screen opens on Mine. */
    @Test
    public void splashMovesOnWithoutNetwork() throws Exception {
        offline();
        NCTActivity main = AppStart.launch();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(main.getString(R.string.offline), ((TextView) main.findViewById(R.id.mm_setting_wifi)).getText().toString());
    }

    /** C02: three tabs, Online shown when a network is up; back exits only when pressed twice. */
    @Test
    public void mainScreenHasThreeTabsAndExitsOnSecondBack() throws Exception {
        NCTActivity main = AppStart.launch();
        assertEquals(Arrays.asList(main.getString(R.string.cuatui), main.getString(R.string.thietbi), main.getString(R.string.online)),
                texts(main.findViewById(R.id.slidingTab)));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        main.onBackPressed();
        assertEquals(main.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** C03: the Online tab shows its seven page titles and a search button that opens search. */
    @Test
    public void onlineTabHoldsSevenPages() throws Exception {
        NCTActivity main = AppStart.launch();
        List<String> titles = texts(main.findViewById(R.id.online_tabs));
        assertEquals(Arrays.asList(main.getString(R.string.trangchu), main.getString(R.string.album), main.getString(R.string.baihat),
                main.getString(R.string.video), main.getString(R.string.bxh), main.getString(R.string.online_title_singer_hot),
                main.getString(R.string.chude)), titles);
        ViewPager pages = (ViewPager) main.findViewById(R.id.online_pager);
        assertEquals(0, pages.getCurrentItem());
        main.findViewById(R.id.online_search_btn).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** C04: Home lists the server's hot songs and albums; a section title opens its page. */
    @Test
    public void homeListsWhatTheServerHolds() throws Exception {
        NCTActivity main = AppStart.launch();
        HomeFragment home = AppStart.waitForHome(main);
        JsonObject server = new JsonParser().parse(get(standIn.baseUrl + "/v3/api/common?action=getHome&pagesize=6")).getAsJsonObject()
                .getAsJsonObject("homeObject");
        ListAdapter songs = home.getListAdapter();
        JsonArray hot = server.getAsJsonArray("songHot");
        assertEquals(hot.size(), songs.getCount());
        for (int i = 0; i < hot.size(); i++) {
            List<String> row = texts(songs.getView(i, null, home.getListView()));
            assertTrue(row.contains(hot.get(i).getAsJsonObject().get("songTitle").getAsString()));
        }
        List<String> header = texts(home.getView());
        for (JsonElement album : server.getAsJsonArray("albumHot")) {
            assertTrue(header.contains(album.getAsJsonObject().get("playlistTitle").getAsString()));
        }
        home.getView().findViewById(R.id.txt_title_playlist).performClick();
        StandIn.idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.online_pager)).getCurrentItem());
    }

    /** C01, C04: when the server fails the splash still moves on, and Home offers a retry that fills it. */
    @Test
    public void serverFailureLeavesHomeWithRetry() throws Exception {
        URLProvider.API_HOST = standIn.baseUrl + "/down";
        NCTActivity main = AppStart.launch();
        assertFalse(AppSettings.getInstance().versionLoaded);
        final HomeFragment home = AppStart.home(main);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getView().findViewById(R.id.lostConnectionContainer).getVisibility() == View.VISIBLE;
            }
        });
        URLProvider.API_HOST = standIn.baseUrl;
        home.getView().findViewById(R.id.lostConnection).performClick();
        AppStart.waitForHome(main);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.listContainer).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.lostConnectionContainer).getVisibility());
    }

    /** C14: the Mine tab shows the logged-out header and the server's events. */
    @Test
    public void mineTabShowsLoggedOutStateAndEvents() throws Exception {
        NCTActivity main = AppStart.launch();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTab)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView events = (ListView) main.findViewById(R.id.lstv_event);
                return events != null && events.getAdapter() != null;
            }
        });
        assertEquals(main.getString(R.string.login), ((TextView) main.findViewById(R.id.mm_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.my_upload_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mm_cloud_count).getVisibility());
        ListView events = (ListView) main.findViewById(R.id.lstv_event);
        JsonArray server = new JsonParser().parse(get(standIn.baseUrl + "/v3/api/common?action=getListEvent")).getAsJsonObject()
                .getAsJsonArray("mList");
        assertEquals(server.size(), events.getAdapter().getCount());
        for (int i = 0; i < server.size(); i++) {
            assertTrue(texts(events.getAdapter().getView(i, null, events)).contains(server.get(i).getAsJsonObject().get("title").getAsString()));
        }
    }

    private static String get(String url) throws Exception {
        Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        return in.next();
    }
}
