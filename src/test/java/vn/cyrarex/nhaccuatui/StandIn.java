package vn.cyrarex.nhaccuatui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrarex.dataloader.URLProvider;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

/**
 * Test rule: starts the stand-in API server on a free loopback port, points the app's API base
 * address at it, and clears the app's singletons so that each test starts from a fresh install
 * (Robolectric keeps static state between tests of one sandbox).
 */
public class StandIn extends ExternalResource {
    private static final String[][] SINGLETONS = {
            {"com.cyrarex.app.AppSettings", "instance"},
            {"com.cyrarex.database.OfflineCache", "mOfflineCache"},
            {"com.cyrarex.nhaccuatui.NCTActivity", "lastBackPressTime"},
            {"com.cyrarex.service.PlayerService", "instance"},
            {"de.greenrobot.event.EventBus", "defaultInstance"},
            {"ht.nct.data.DataCache", "mDataCache"},
            {"ht.nct.db.DownloadCache", "mDownloadCache"},
            {"ht.nct.imagecache.ImageCache", "mImageCache"},
            {"ht.nct.service.DownloadService", "instance"},
            {"ht.nct.service.MusicService", "mInstance"},
            {"ht.nct.policy.PlayerFragment", "mMusicService"},
            {"android.support.v4.content.LocalBroadcastManager", "mInstance"},
    };

    public final ApiServer server = new ApiServer();
    public String baseUrl;

    @Override
    protected void before() throws Throwable {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // null, or 0 for a number: the value the field has before the app first runs.
            field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
        }
        baseUrl = server.start();
        URLProvider.API_HOST = baseUrl;
        AsyncHttpClient client = client();
        if (!(client.getThreadPool() instanceof RequestPool)) {
            client.setThreadPool(new RequestPool());
        }
    }

    @Override
    protected void after() {
        waitForRequests();
        server.stop();
    }

    /**
     * Waits (10 s at most) until the app's HTTP client has no request left running. A request the
     * test left running answers on the main looper: while this test ends its answer is dropped
     * with the looper's messages, but later it would reach the next test, handled by this test's
     * screens, or while Robolectric sets that test up, before its application exists.
     */
    private static void waitForRequests() {
        try {
            RequestPool pool = (RequestPool) client().getThreadPool();
            long end = System.currentTimeMillis() + 10000;
            while (pool.running.get() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static AsyncHttpClient client() throws Exception {
        Field field = Class.forName("com.cyrarex.dataloader.DataLoader").getDeclaredField("client");
        field.setAccessible(true);
        return (AsyncHttpClient) field.get(null);
    }

    /**
     * A cached thread pool, as the client's own, that counts each request from its submission to
     * its end. The pool's task counts miss a request that a worker has taken but not yet started,
     * so a request sent in a test's last step could still run after the server stopped.
     */
    private static final class RequestPool extends ThreadPoolExecutor {
        final AtomicInteger running = new AtomicInteger();

        RequestPool() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable request) {
            running.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable error) {
            running.decrementAndGet();
        }
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
