package vn.cyrarex.nhaccuatui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.fragment.OnlineFragment;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the home screen does: the manifest's launcher activity, then each activity it
 * starts in turn, until the main screen shows. The main looper's clock moves on 100 ms a step while
 * HTTP answers arrive on loopj's threads.
 */
public final class AppStart {
    private AppStart() {
    }

    /** Launches the manifest's launcher activity and follows it to the main screen. */
    public static NCTActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindPlayer();
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!(activity instanceof NCTActivity)) {
            activity = start(nextStarted(activity));
        }
        return (NCTActivity) activity;
    }

    /**
     * Robolectric creates no service for bindService: create the player as Android would, or
     * bind the one already running.
     */
    public static PlayerService bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService player = PlayerService.getInstance() != null ? PlayerService.getInstance()
                : Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
        return player;
    }

    /** The Online tab's Home page, once the pager has made it. */
    public static HomeFragment home(NCTActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof OnlineFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof HomeFragment) {
                        return (HomeFragment) page;
                    }
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the Online tab's Home page lists the server's hot songs. */
    public static HomeFragment waitForHome(NCTActivity main) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            HomeFragment home = home(main);
            if (home != null && home.getListAdapter() != null) {
                return home;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Home page not filled in 20 s");
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, 100 ms a step, until the activity starts another; 20 s at most. */
    public static Intent nextStarted(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(activity.getClass().getName() + " started nothing in 20 s");
    }
}
