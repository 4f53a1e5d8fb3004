/*
 * Checks that song search pages come back from the server as parsed models. searchPage sends an
 * asynchronous search through DataLoader and hands it the shared handler. It then polls
 * StandIn.waitFor until the handler has recorded an answer and parses that text with Gson. The
 * handler records both successes and failures, so the wait ends either way. The test fetches two
 * pages in turn and compares them.
 */
package com.cyrarex.dataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrarex.model.SongListData;
import com.cyrarex.model.SongObject;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;
import vn.cyrarex.nhaccuatui.StandIn;

/** DataLoader's requests reach the server and come back as the app's models. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * This list is shared between the handler callbacks and searchPage. It is cleared before each
     * request, so index 0 always holds the answer to the latest call.
     */
    private final List<String> answers = new ArrayList<String>();

    private final TextHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            answers.add(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Recording a marker text on failure also ends the wait in searchPage. That text is
            // not a page of JSON.
            answers.add("failed " + statusCode);
        }
    };

    private SongListData searchPage(final int page) throws Exception {
        answers.clear();
        // The page number is the only argument that changes between the two calls in the test.
        DataLoader.postSearchSong("3", "a", page, 3, handler);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        // Only the first recorded answer is parsed, since a single request is in flight per call.
        return new Gson().fromJson(answers.get(0), SongListData.class);
    }

    @Test
    public void searchPagesThroughTheServer() throws Exception {
        SongListData first = searchPage(1);
        SongListData second = searchPage(2);
        assertEquals(0, first.code);
        assertEquals(3, first.Data.size());
        assertTrue(first.IsMore);
        // Every song id on page two is compared with every id on page one, so any repeated id
        // between the pages fails the test.
        for (SongObject song : second.Data) {
            for (SongObject seen : first.Data) {
                assertFalse(song.songId.equals(seen.songId));
            }
        }
    }
}
