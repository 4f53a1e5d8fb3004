/*
 * Walks the Online pages end to end. Each test launches the main screen, opens a page by its tab
 * position, and reads the expected titles straight from the server with the same query the page
 * sends. It then polls the page's visible texts until they match. Taps follow, and their results
 * are checked through the next started intent, AppSettings.currentPlaylist or the PlayerService
 * queue. waitForList checks both what must appear and what must have left the screen. Text polling
 * relies on the 2000dp screen height set above, which makes lists lay out more rows at once.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.fragment.OnlineFragment;
import com.cyrarex.service.PlayerService;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/**
 * Browsing the Online pages: each page fills from the server, a genre or
 * nation changes it, an item opens its detail, and "play all" hands the songs to the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** Albums of all genres, then of one genre; a cover opens the playlist, its play button plays it. */
    @Test
    public void albumsByGenre() throws Exception {
        NCTActivity main = AppStart.launch();
        // Position 1 is the albums page; its root view is what all later lookups search.
        final View page = openPage(main, 1).getView();
        final List<String> all = Screen.values(Screen.server(standIn, "playlist?action=getPlaylistByGenre&genreid=0&pageindex=1&pagesize=20"),
                "listObject", "playlistTitle");
        // Passing the same list as items and as all excludes nothing, so this waits only for the
        // label and every title.
        waitForList(page, "All", all, all);
        page.findViewById(R.id.video_genre_btn).performClick();
        pick("Rock");
        final List<String> rock = Screen.values(Screen.server(standIn, "playlist?action=getPlaylistByGenre&genreid=g2&pageindex=1&pagesize=20"),
                "listObject", "playlistTitle");
        // Any all-genre title that is not a Rock title must be gone, so the list must be replaced,
        // not extended.
        waitForList(page, "Rock", rock, all);
        // findViewById returns the first matching view, so this taps the first cover.
        page.findViewById(R.id.topic_bg).performClick();
        assertEquals(PlaylistDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.album_fragment_list_item_img_play).performClick();
        // The queue must end up holding, in order, the song ids of playlist p2.
        waitForQueue("p2");
    }

    /** Songs of all genres, then of one genre; a row plays the song with its related songs. */
    @Test
    public void songsByGenre() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 2).getView();
        final List<String> all = Screen.values(Screen.server(standIn, "song?action=getSongByGenre&genreid=0&pageindex=1&pagesize=18"),
                "Data", "songTitle");
        waitForList(page, "All", all, all);
        page.findViewById(R.id.baihat_fragment_top_bnt_filter).performClick();
        pick("Ballad");
        final List<String> ballads = Screen.values(Screen.server(standIn, "song?action=getSongByGenre&genreid=g3&pageindex=1&pagesize=18"),
                "Data", "songTitle");
        waitForList(page, "Ballad", ballads, all);
        page.findViewById(R.id.base_item_listsong_linear).performClick();
        // The isEmpty check comes first so get(0) is never called on an empty queue. The first
        // queued title must be the first ballad.
        StandIn.waitFor(() -> !queue().isEmpty() && PlayerService.getInstance().songList.get(0).songTitle.equals(ballads.get(0)));
    }

    /** A song row's menu shares "title - singer" and the song's link through the chooser. */
    @Test
    public void shareSongFromItsMenu() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 2).getView();
        // Rows are filled asynchronously, so the row menu's arrow exists only after the list has
        // loaded.
        StandIn.waitFor(() -> page.findViewById(R.id.local_list_item_arrow_container) != null);
        page.findViewById(R.id.local_list_item_arrow_container).performClick();
        Device.tapMenuItem(R.drawable.menu_shared);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        JsonObject song = Screen.server(standIn, "song?action=getSongByGenre&genreid=0&pageindex=1&pagesize=18").getAsJsonArray("Data").get(0).getAsJsonObject();
        // Built from the first all-genre song: title "A", singer "B" and link "L" give "A - B\nL".
        assertEquals(song.get("songTitle").getAsString() + " - " + song.get("singerName").getAsString() + "\n" + song.get("linkShare").getAsString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Videos of all genres, then of one genre; a video opens the video player. */
    @Test
    public void videosByGenre() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 3).getView();
        final List<String> all = Screen.values(Screen.server(standIn, "mv?action=getVideoByGenre&genreid=0&pageindex=1&pagesize=20"),
                "videoList", "videoTitle");
        waitForList(page, "All", all, all);
        page.findViewById(R.id.video_genre_btn).performClick();
        pick("Dance");
        final List<String> dance = Screen.values(Screen.server(standIn, "mv?action=getVideoByGenre&genreid=g4&pageindex=1&pagesize=20"),
                "videoList", "videoTitle");
        waitForList(page, "Dance", dance, all);
        page.findViewById(R.id.video_img_album_item_bg).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v4", video.getStringExtra("VIDEO_ID"));
    }

    /** The Vietnam chart, then the US-UK one; the covers open its song chart, first playlist and first video. */
    @Test
    public void chartsByNation() throws Exception {
        final NCTActivity main = AppStart.launch();
        final View page = openPage(main, 4).getView();
        // Waits until the first four entries of the nation 1 chart are shown.
        StandIn.waitFor(() -> Screen.texts(page).containsAll(chartTitles("1")));
        page.findViewById(R.id.top20_fragment_top_bnt_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_top20_bnt_aumy).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> shown = Screen.texts(page);
                // The old chart's first title must also be gone, so the check cannot pass while
                // the nation 1 chart is still listed.
                return shown.contains(main.getString(R.string.aumy)) && shown.containsAll(chartTitles("2")) && !shown.contains(chartTitles("1").get(0));
            }
        });
        // The covers are in layout order: song chart, playlist, then video.
        List<View> covers = views(page, R.id.top20_fragment_item_image1);
        covers.get(0).performClick();
        Intent songChart = shadowOf(main).getNextStartedActivity();
        assertEquals(BXHDetailActivity.class.getName(), songChart.getComponent().getClassName());
        assertEquals(1, songChart.getIntExtra("filter_list_nation", -1));
        assertEquals(0, songChart.getIntExtra("type_music", 0));
        covers.get(1).performClick();
        assertEquals(PlaylistDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The playlist cover stores its playlist in AppSettings before starting the detail screen.
        assertEquals("p4", AppSettings.getInstance().currentPlaylist.playlistId);
        covers.get(2).performClick();
        assertEquals("v4", shadowOf(main).getNextStartedActivity().getStringExtra("VIDEO_ID"));
    }

    /** A chart row opens that chart; tapping a song queues the whole chart from that song. */
    @Test
    public void chartDetailPlaysTheChart() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 4).getView();
        // Waits for all three chart rows so that the row at index 0 exists and is laid out.
        StandIn.waitFor(() -> views(page, R.id.top20_fragment_item_linear).size() == 3);
        views(page, R.id.top20_fragment_item_linear).get(0).performClick();
        final Activity chart = Device.open(main, BXHDetailActivity.class);
        final List<String> songs = Screen.values(Screen.server(standIn, "song?action=getTop20&nation=1"), "Data", "songTitle");
        StandIn.waitFor(() -> Screen.texts(chart.getWindow().getDecorView()).containsAll(songs));
        // Tapping the second song must queue the whole chart in order with index 1 as current.
        views(chart.getWindow().getDecorView(), R.id.base_item_listsong_linear).get(1).performClick();
        StandIn.idle();
        assertEquals(songs, Device.titles(PlayerService.getInstance().songList));
        assertEquals(1, PlayerService.getInstance().currentIndex);
    }

    /** All singers, then those under one letter; a singer opens the singer's page. */
    @Test
    public void singersByLetter() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 5).getView();
        final List<String> all = Screen.values(Screen.server(standIn, "artist?action=getArtistList&keyword=&pageindex=1&pagesize=40"),
                "artistList", "ArtistName");
        // The singers page labels its unfiltered state "Tất cả".
        waitForList(page, "Tất cả", all, all);
        page.findViewById(R.id.singer_fragment_top_bnt_filter).performClick();
        pick("M");
        // The letter M leaves only one singer, and every other name from the full list must
        // vanish.
        waitForList(page, "M", Arrays.asList("Mila Stone"), all);
        page.findViewById(R.id.layout_album_item1).performClick();
        Intent singer = shadowOf(main).getNextStartedActivity();
        assertEquals(SingerDetailActivity.class.getName(), singer.getComponent().getClassName());
        assertEquals("a4", singer.getStringExtra("ARTIST_ID"));
    }

    /** A singer's songs (a song queues them all), videos and playlists. */
    @Test
    public void singerDetailShowsSongsVideosAndPlaylists() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 5).getView();
        // More than three cards are needed because the fourth one, at index 3, is tapped next.
        StandIn.waitFor(() -> views(page, R.id.layout_album_item1).size() > 3);
        views(page, R.id.layout_album_item1).get(3).performClick();
        Activity singer = Device.open(main, SingerDetailActivity.class);
        final View screen = singer.getWindow().getDecorView();
        assertEquals("Mila Stone", ((TextView) singer.findViewById(R.id.head_title_bar_title)).getText().toString());
        final List<String> songs = Screen.values(Screen.server(standIn, "song?action=getSongByArtist&artistid=a4&pageindex=1&pagesize=10"),
                "Data", "songTitle");
        // The singer's name stays on screen on every tab, so it serves as the label. The song
        // titles then act as the set that later tabs must remove.
        waitForList(screen, "Mila Stone", songs, songs);
        views(screen, R.id.base_item_listsong_linear).get(2).performClick();
        StandIn.idle();
        assertEquals(songs, Device.titles(PlayerService.getInstance().songList));
        singer.findViewById(R.id.nghesi_detail_activity__segment_bnt_video).performClick();
        // Switching to videos must replace the song titles, which are passed as the set that must
        // disappear.
        waitForList(screen, "Mila Stone", Screen.values(Screen.server(standIn, "mv?action=getVideoByArtist&artistid=a4&pageindex=1&pagesize=10"),
                "videoList", "videoTitle"), songs);
        singer.findViewById(R.id.nghesi_detail_activity__segment_bnt_lienquan).performClick();
        waitForList(screen, "Mila Stone", Screen.values(Screen.server(standIn, "playlist?action=getPlaylistByArtist&artistid=a4&pageindex=1&pagesize=10"),
                "listObject", "playlistTitle"), songs);
        ListView playlists = (ListView) views(screen, android.R.id.list).get(0);
        // Clicks the second laid-out row as position 1 with id 0.
        playlists.performItemClick(playlists.getChildAt(1), 1, 0);
        assertEquals(PlaylistDetailActivity.class.getName(), shadowOf(singer).getNextStartedActivity().getComponent().getClassName());
        assertEquals("p4", AppSettings.getInstance().currentPlaylist.playlistId);
    }

    /** The topics; a topic lists its playlists, whose play button plays one. */
    @Test
    public void topicsAndTopicDetail() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 6).getView();
        final List<String> topics = Screen.values(Screen.server(standIn, "topic?action=getTopicList&pageindex=1&pagesize=20"),
                "listObject", "title");
        // The first topic's title is used as the label since the page has no separate filter
        // label.
        waitForList(page, topics.get(0), topics, topics);
        views(page, R.id.topic_bg).get(1).performClick();
        Activity topic = Device.open(main, TopicDetailActivity.class);
        assertEquals(topics.get(1), ((TextView) topic.findViewById(R.id.title_bar_title)).getText().toString());
        // Here listObject is an object, not an array; its albumObjects array holds the topic's
        // playlists.
        List<String> playlists = Screen.values(Screen.server(standIn, "topic?action=getTopicDetail&topicid=t2").getAsJsonObject("listObject"),
                "albumObjects", "playlistTitle");
        waitForList(topic.getWindow().getDecorView(), topics.get(1), playlists, playlists);
        topic.findViewById(R.id.album_fragment_list_item_img_play1).performClick();
        waitForQueue("p4");
    }

    /** An album lists its songs; "play all" queues them; a related playlist plays. */
    @Test
    public void playlistDetailPlaysAllAndRelated() throws Exception {
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 1).getView();
        // Waits for the first album's title before tapping the first cover, so the cover belongs
        // to a loaded row.
        StandIn.waitFor(() -> Screen.texts(page).contains("Chill Evening"));
        page.findViewById(R.id.topic_bg).performClick();
        final Activity album = Device.open(main, PlaylistDetailActivity.class);
        final View screen = album.getWindow().getDecorView();
        List<String> songs = Screen.values(Screen.server(standIn, "playlist?action=getPlaylistDetail&playlistid=p1").getAsJsonObject("Data"),
                "ListSong", "songTitle");
        waitForList(screen, "Chill Evening", songs, songs);
        album.findViewById(R.id.album_detail_activity_bnt_playall).performClick();
        StandIn.idle();
        assertEquals(songs, Device.titles(PlayerService.getInstance().songList));
        album.findViewById(R.id.album_detail_activity_segment_bnt_lienquan).performClick();
        List<String> related = Screen.values(Screen.server(standIn, "playlist?action=getRelatedPlaylist&playlistid=p1&pageindex=1&pagesize=10"),
                "listObject", "playlistTitle");
        // Related playlists must replace the song list on the same screen.
        waitForList(screen, "Chill Evening", related, songs);
        ListView list = (ListView) views(screen, android.R.id.list).get(0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        waitForQueue("p2");
    }

    /** The Mine tab's info row lists the server's other apps; one opens its download link. */
    @Test
    public void otherAppsOpenTheirLinks() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        main.findViewById(R.id.info_setting_relative).performClick();
        final Activity apps = Device.open(main, OtherAppActivity.class);
        final JsonObject app = Screen.server(standIn, "common?action=getRelatedApp").getAsJsonArray("Data").get(0).getAsJsonObject();
        final View screen = apps.getWindow().getDecorView();
        // An empty set of others excludes nothing; the app's name and description must both be
        // shown.
        waitForList(screen, app.get("AppName").getAsString(), Arrays.asList(app.get("Description").getAsString()), new ArrayList<String>());
        ListView list = (ListView) views(screen, android.R.id.list).get(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent link = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The VIEW intent's data must be exactly the app's LinkDown value.
        assertEquals(app.get("LinkDown").getAsString(), link.getDataString());
        apps.findViewById(R.id.title_return_layout).performClick();
        // The title bar's return area finishes the screen.
        assertTrue(apps.isFinishing());
    }

    /**
     * With the server down the albums page shows its retry state, and retry fills it;
     * the genre list, missed as well, is asked for again by the first tap on the genre button.
     */
    @Test
    public void albumsRetryAfterServerFailure() throws Exception {
        // API_HOST is static, so pointing it at the /down path makes every request the page sends
        // fail.
        URLProvider.API_HOST = standIn.baseUrl + "/down";
        NCTActivity main = AppStart.launch();
        final View page = openPage(main, 1).getView();
        StandIn.waitFor(() -> page.findViewById(R.id.lostConnectionContainer).getVisibility() == View.VISIBLE);
        // Restored before tapping retry, so the retry reaches the working server.
        URLProvider.API_HOST = standIn.baseUrl;
        page.findViewById(R.id.lostConnection).performClick();
        final List<String> all = Screen.values(Screen.server(standIn, "playlist?action=getPlaylistByGenre&genreid=0&pageindex=1&pagesize=20"),
                "listObject", "playlistTitle");
        // Needs a non-empty list; the first title stands in as the label.
        waitForList(page, all.get(0), all, all);
        assertEquals(View.GONE, page.findViewById(R.id.lostConnectionContainer).getVisibility());
        // This first tap re-requests the missed genre list. The list is expected to stay as it is,
        // showing "All" and every title.
        page.findViewById(R.id.video_genre_btn).performClick();
        waitForList(page, "All", all, all);
        // The second tap opens the genre dialog.
        page.findViewById(R.id.video_genre_btn).performClick();
        pick("Pop");
        waitForList(page, "Pop", Screen.values(Screen.server(standIn, "playlist?action=getPlaylistByGenre&genreid=g1&pageindex=1&pagesize=20"),
                "listObject", "playlistTitle"), all);
    }

    // ---- helpers

    /** Taps the Online tab's page title and returns the page. */
    private static Fragment openPage(final NCTActivity main, int position) throws Exception {
        // The tab strip exists only once the main screen's Online tab has been laid out.
        StandIn.waitFor(() -> main.findViewById(R.id.online_tabs) != null);
        // Child 0 of online_tabs is the strip holding one view per page title, indexed by
        // position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.online_tabs)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        StandIn.idle();
        // Searches the child fragments of each top-level fragment and returns the one
        // OnlineFragment page marked user-visible, the selected one.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (tab instanceof OnlineFragment && page.getUserVisibleHint()) {
                    return page;
                }
            }
        }
        // Reached when no OnlineFragment holds a page marked user-visible.
        throw new AssertionError("no Online page shown");
    }

    /** Taps the genre or nation named in the dialog on top. */
    private static void pick(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.dialog_filter_genre_gridview_filter);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A fresh row is built from the adapter for each position, so entries not yet laid out
            // in the grid can still be matched and clicked.
            View row = grid.getAdapter().getView(i, null, grid);
            if (Screen.texts(row).contains(name)) {
                // The position is also passed as the item id.
                grid.performItemClick(row, i, i);
                StandIn.idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** The views with the id under the view, in layout order. */
    private static List<View> views(View view, int id) {
        // Depth-first and pre-order: a view comes before its children, and siblings keep their
        // child order.
        List<View> out = new ArrayList<View>();
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The first four entries of the nation's song chart, as the chart page lists them. */
    private List<String> chartTitles(String nation) throws Exception {
        // Chart titles sit under Data.SongItems as RefTitle. subList(0, 4) throws if the chart has
        // fewer than four entries.
        return Screen.values(Screen.server(standIn, "common?action=getTop20&nation=" + nation).getAsJsonObject("Data"),
                "SongItems", "RefTitle").subList(0, 4);
    }

    /** Waits until the page shows the label and the items, and none of the others. */
    private static void waitForList(final View page, final String label, final List<String> items, final List<String> all) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // others holds the titles in all that are not in items. With all [A, B, C] and
                // items [C], others is [A, B].
                List<String> others = new ArrayList<String>(all);
                others.removeAll(items);
                List<String> shown = Screen.texts(page);
                // After this, shown holds only the visible titles from others. Showing "A"
                // alongside "C" fails the check until "A" leaves the screen.
                shown.retainAll(others);
                return Screen.texts(page).contains(label) && Screen.texts(page).containsAll(items) && shown.isEmpty();
            }
        });
    }

    /** Waits until the player service's queue holds the playlist's songs. */
    private void waitForQueue(String playlistId) throws Exception {
        // The expected ids come from the playlist's Data.ListSong entries, in server order.
        final List<String> ids = Screen.values(Screen.server(standIn, "playlist?action=getPlaylistDetail&playlistid=" + playlistId)
                .getAsJsonObject("Data"), "ListSong", "songId");
        // List equality requires the same ids in the same order and count.
        StandIn.waitFor(() -> ids.equals(queue()));
    }

    private static List<String> queue() {
        List<String> ids = new ArrayList<String>();
        // Reads the queue the running PlayerService holds, as song ids in queue order.
        for (com.cyrarex.model.SongObject song : PlayerService.getInstance().songList) {
            ids.add(song.songId);
        }
        return ids;
    }

}
