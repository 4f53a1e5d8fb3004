package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.service.PlayerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** Links into the app, and the web pages it shows with their in-app links. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** What Android starts for a tapped link: the one activity the manifest resolves it to, with the player bound. */
    private static Activity openLink(String uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        AppStart.bindPlayer();
        Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), link)
                .setup().get();
        StandIn.idle();
        return activity;
    }

    private static void waitForSong(final String songId) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerService.getInstance() != null && PlayerService.getInstance().getCurrentSong() != null
                        && songId.equals(PlayerService.getInstance().getCurrentSong().songId);
            }
        });
    }

    /** Opens the Mine tab's event at that position, as a tap on it does, and starts the screen it asks for. */
    private static Activity openEvent(NCTActivity main, int position) throws Exception {
        ListView events = Device.events(main);
        events.getAdapter().getView(position, null, events).findViewById(R.id.btn_event).performClick();
        return AppStart.start(shadowOf(main).getNextStartedActivity());
    }

    /** A landing link from outside the app opens the main screen, which opens the playlist it names. */
    @Test
    public void landingLinkOpensItsPlaylist() throws Exception {
        Activity main = openLink("nct://nhaccuatui/landingpage?type=openplaylist&key=p2");
        assertTrue(main instanceof NCTActivity);
        assertEquals(PlaylistDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("p2", AppSettings.getInstance().currentPlaylist.playlistId);
    }

    /** Web links to a song page (key in the path) or with the song's id in the query play the song, also when the app runs. */
    @Test
    public void webSongLinksPlayTheSong() throws Exception {
        NCTActivity main = (NCTActivity) openLink("http://www.music-site.example/bai-hat/paper-boats.s5.html");
        waitForSong("s5");
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.music-site.example/?type=song&id=s3")));
        waitForSong("s3");
    }

    /** The Mine tab's landing-page event opens the page; its title shows once loaded, and its play link plays the song. */
    @Test
    public void landingPageShowsTitleAndPlaysItsSong() throws Exception {
        NCTActivity main = AppStart.launch();
        Activity page = openEvent(main, 1);
        assertTrue(page instanceof LandingPageActivity);
        String url = page.getIntent().getStringExtra("LANDING_PAGE_URL");
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page loads as WebView reports it: started, progress, finished.
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.progress_bar);
        client.onPageStarted(web, url, null);
        chrome.onProgressChanged(web, 60);
        assertEquals(60, progress.getProgress());
        chrome.onProgressChanged(web, 100);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());

        assertFalse(client.shouldOverrideUrlLoading(web, "https://events.example/new-releases/page2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "nct://nhaccuatui/landingpage?type=playsong&key=s5"));
        waitForSong("s5");
    }

    /** The Mine tab's in-app event opens the browser; its VIP link opens the power-user screen and closes it. */
    @Test
    public void inAppBrowserHandsVipLinkToPowerUser() throws Exception {
        NCTActivity main = AppStart.launch();
        Activity browser = openEvent(main, 0);
        assertTrue(browser instanceof InAppBrowserActivity);
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(browser.getIntent().getStringExtra("INAPP_URL"), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://events.example/summer-live/tickets"));
        assertFalse(browser.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "nct://nhaccuatui/payment?type=openvip"));
        assertEquals(PowerUserActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(browser.isFinishing());
    }
}
