package ht.nct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import ht.nct.application.NCTApplication;
import ht.nct.service.MusicService;
import vn.cyrarex.nhaccuatui.StandIn;

/** Starts ht.nct screens as Android does for the manifest's components, and finds what they show. */
final class Ht {
    private Ht() {
    }

    static NCTApplication app() {
        return (NCTApplication) RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen, String action) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen).setAction(action)).setup().get();
    }

    /** The activity the app asked Android to start last, or null. */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** MusicService as Android creates it, bound through its LocalBinder. */
    static MusicService musicService() {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MusicService.class),
                service.onBind(null));
        return service;
    }

    /** Lets Robolectric's MediaPlayer play the stand-in's stream of a song. */
    static void stream(StandIn standIn, String songKey) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standIn.baseUrl + "/media/song/128/" + songKey + ".wav"),
                new ShadowMediaPlayer.MediaInfo(32000, 0));
    }

    /**
     * The first visible text view under root whose text contains the given text, or null. A list
     * counts with all its rows, as its adapter makes them (those out of sight too).
     */
    static TextView find(View root, String text) {
        return find(root, text, false);
    }

    private static TextView find(View root, String text, boolean row) {
        if (!row && !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TextView found = find(list.getAdapter().getView(i, null, list), text, true);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, row);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    static void waitShows(final Activity a, final String text) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(a, text);
            }
        });
    }

    /** Chooses an action of a player's menu (the quick-action popup its Menu button opens). */
    static void menu(Activity a, int action) {
        find(a.getWindow().getDecorView(), a.getString(vn.cyrarex.nhaccuatui.R.string.lbl_menu)).performClick();
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        find(popup.getContentView(), a.getString(action)).performClick();
    }

    /** Taps a row of the sidebar menu (its rows react to touch, not click). */
    static void tapMenu(Activity a, String title) {
        if (!a.findViewById(vn.cyrarex.nhaccuatui.R.id.menuView).isShown()) {
            find(a.getWindow().getDecorView(), a.getString(vn.cyrarex.nhaccuatui.R.string.lbl_menu)).performClick();
        }
        View row = (View) find(a.findViewById(vn.cyrarex.nhaccuatui.R.id.menuView), title).getParent();
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Scrolls a list to its end, as a user does to get its next page. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Clicks the row of a list whose view shows the given text, as a tap on it does. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text, true) != null) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
