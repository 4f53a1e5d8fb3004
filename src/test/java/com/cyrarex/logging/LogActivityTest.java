/*
 * Checks the debug log viewer against the app's real log output. The test launches the app first
 * so the splash and main screens write their onCreate lines. It resolves LogActivity through the
 * package manager, which fails unless the manifest declares it. It then builds the viewer from
 * that same intent and reads the adapter's items as strings. Finally it opens the tag dialog from
 * the menu, confirms it, and checks that the earlier lines are still listed first and in order.
 */
package com.cyrarex.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.StandIn;

/** The debug log viewer. Nothing in the app opens it; it is started as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Every adapter item is cast to String; an item of another type would throw ClassCastException
     * here.
     */
    private static List<String> lines(LogActivity viewer) {
        ListAdapter adapter = viewer.getListAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add((String) adapter.getItem(i));
        }
        return out;
    }

    /** After a start of the app, the viewer lists what the screens logged; the tag choice keeps the list. */
    @Test
    public void viewerListsTheAppsLog() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, LogActivity.class.getName());
        // getActivityInfo throws NameNotFoundException when no such activity is declared, which
        // fails the test.
        ActivityInfo declared = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(LogActivity.class.getName(), declared.name);
        LogActivity viewer = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        List<String> shown = lines(viewer);
        assertTrue(shown.contains("SplashActivity: onCreate"));
        assertTrue(shown.contains("NCTActivity: onCreate"));

        // The menu item with id 1 opens the tag choice dialog.
        shadowOf(viewer).clickMenuItem(1);
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Comparing only a prefix allows lines logged after the first read while requiring the
        // earlier ones unchanged. If the list got shorter, subList throws instead.
        assertEquals(shown, lines(viewer).subList(0, shown.size()));
    }
}
