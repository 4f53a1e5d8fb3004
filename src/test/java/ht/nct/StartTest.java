package ht.nct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyrarex.dataloader.URLProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ht.nct.service.MusicService;
import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** ht.nct's start: the splash, the home screen, its sidebar, its banner ad and the exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static void saveLogin(String user, String pass, long time) {
        Ht.app().getSharedPreferences("LOGINACCOUNT", Context.MODE_PRIVATE).edit().putString("USERNAME", user)
                .putString("PASSWORD", pass).putString("DEFAULTLISTKEY", "f1001").putLong("TIMEOUT", time).commit();
    }

    // The application of both versions starts, and Android starts ht.nct's splash from the manifest.
    // A ?M= link leads to the song player, which plays the linked song.
    @Test
    public void splashOpensTheSongOfALink() throws Exception {
        MusicService service = Ht.musicService();
        Ht.stream(standIn, "s5");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.example/nghebaihat?M=s5"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        assertTrue(Ht.app() instanceof com.cyrarex.nhaccuatui.NCTApplication);
        assertNotNull(Ht.app().getPackageManager().getActivityInfo(new ComponentName(Ht.app(), SplashActivity.class), 0));

        Intent next = AppStart.nextStarted(splash);
        assertEquals(SongsPlayerFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("PLAYAUTOMATICCALY", next.getAction());
        Robolectric.buildActivity(SongsPlayerFragment.class, next).setup();
        StandIn.waitFor(() -> service.isPlaying());
        assertEquals("Paper Boats", service.getCurrentSongName());
    }

    // A saved login is kept for a day; an older one is checked again, a refused one is erased, and one that could
    // not be checked is kept.
    @Test
    public void splashKeepsChecksOrDropsTheSavedLogin() throws Exception {
        saveLogin("minh", "minh123", System.currentTimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("minh", Ht.app().mUser);
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted(splash).getComponent().getClassName());

        Ht.app().mUser = "";
        saveLogin("minh", "wrong", 0);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted(splash).getComponent().getClassName());
        SharedPreferences saved = Ht.app().getSharedPreferences("LOGINACCOUNT", Context.MODE_PRIVATE);
        assertEquals("", Ht.app().mUser);
        assertEquals("", saved.getString("USERNAME", null));

        saveLogin("minh", "minh123", 0);
        AppStart.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("minh", Ht.app().mUser);
        assertTrue(saved.getLong("TIMEOUT", 0) > 0);

        String server = URLProvider.API_HOST;
        URLProvider.API_HOST = "http://127.0.0.1:1";
        saveLogin("minh", "minh123", 0);
        AppStart.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        URLProvider.API_HOST = server;
        assertEquals("minh", saved.getString("USERNAME", null));
    }

    // The home screen shows the server's home page, reports the first use once, and opens a playlist.
    @Test
    public void homeShowsTheServersPageAndOpensAPlaylist() throws Exception {
        MainActivity home = Ht.start(MainActivity.class, null);
        Ht.waitShows(home, "Night Drive");
        assertTrue(Ht.shows(home, "May Chieu (Official MV)"));
        StandIn.waitFor(() -> Ht.app().getSharedPreferences("FIRSTLOGIN", 0).getBoolean("firstlogin", false));
        assertEquals(MusicService.class.getName(), shadowOf(Ht.app()).getNextStartedService().getComponent().getClassName());

        ((View) Ht.find(home.getWindow().getDecorView(), "Night Drive").getParent()).findViewById(R.id.icon).performClick();
        Intent next = Ht.nextStarted();
        assertEquals(PlaylistPlayerFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("p4", Ht.app().mCurrentKey);
        assertEquals(2, Ht.app().mMusicType);
    }

    // Without the server the home screen offers a retry, which loads the page once it answers.
    @Test
    public void homeRetriesWhenTheServerIsDown() throws Exception {
        String server = URLProvider.API_HOST;
        URLProvider.API_HOST = "http://127.0.0.1:1";
        MainActivity home = Ht.start(MainActivity.class, null);
        final View disconnected = home.findViewById(R.id.disconnectLayout);
        StandIn.waitFor(() -> disconnected.getVisibility() == View.VISIBLE);

        URLProvider.API_HOST = server;
        disconnected.performClick();
        Ht.waitShows(home, "Night Drive");
        assertEquals(View.GONE, disconnected.getVisibility());
    }

    // The sidebar opens the screens, the search box the search, the playing button the player.
    @Test
    public void sidebarSearchAndPlayingButtonOpenTheirScreens() throws Exception {
        MainActivity home = Ht.start(MainActivity.class, null);
        Ht.tapMenu(home, home.getString(R.string.topvn));
        assertEquals(Top20VNFragment.class.getName(), Ht.nextStarted().getComponent().getClassName());
        Ht.tapMenu(home, home.getString(R.string.login));
        assertEquals(LoginFragment.class.getName(), Ht.nextStarted().getComponent().getClassName());

        EditText search = (EditText) home.findViewById(R.id.search);
        search.setText("rock");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searching = Ht.nextStarted();
        assertEquals(SearchFragment.class.getName(), searching.getComponent().getClassName());
        assertEquals("rock", searching.getStringExtra("KEYWORD"));

        Ht.app().mMusicType = 2;
        home.findViewById(R.id.playingBtn).performClick();
        Intent playing = Ht.nextStarted();
        assertEquals(PlaylistPlayerFragment.class.getName(), playing.getComponent().getClassName());
        assertEquals("PLAYING", playing.getAction());
    }

    // The app's own banner ad shows the server's image and opens its link (the answer's last
    // banner, the catalog's last event), on the home screen and on a genre screen.
    @Test
    public void bannerAdOpensItsLink() throws Exception {
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(MainActivity.class,
                TypeSongFragment.class)) {
            final View ad = Ht.start(screen, null).findViewById(R.id.quangcao);
            StandIn.waitFor(() -> ((android.widget.ImageView) ad).getDrawable() != null && ad.isShown());
            ad.performClick();
            Intent open = Ht.nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://live.example/acoustic/index.m3u8", open.getDataString());
        }
    }

    // Back on the home screen asks first; OK closes the screen and the music service.
    @Test
    public void backAsksThenClosesTheApp() throws Exception {
        MainActivity home = Ht.start(MainActivity.class, null);
        shadowOf(Ht.app()).clearStartedServices();
        home.onBackPressed();
        StandIn.idle();
        assertFalse(home.isFinishing());
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.okBtn);
        assertNotNull(dialog);
        dialog.performClick();
        assertTrue(home.isFinishing());
        assertEquals("ht.nct.closeapp", shadowOf(Ht.app()).getNextStartedService().getAction());
    }
}
