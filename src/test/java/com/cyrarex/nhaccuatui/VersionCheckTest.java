package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** The version check at start-up and what the main screen makes of it. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private static final String MARKET = "market://details?id=vn.cyrarex.nhaccuatui";

    @Rule
    public final StandIn standIn = new StandIn();

    /** Below the server's minimum version, the main screen asks for the update and OK leaves for the store. */
    @Test
    public void forcedUpdateLeavesForTheStore() throws Exception {
        standIn.server.publishVersion("6.0.0", "6.0.0");
        NCTActivity main = AppStart.launch();
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("newversiondialog");
        assertFalse(update.isCancelable());
        assertEquals("A new version of the app is out.", ((TextView) update.getView().findViewById(R.id.title)).getText().toString());
        update.getView().findViewById(R.id.okBtn).performClick();
        assertTrue(main.isFinishing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
    }

    /** A newer version the app may skip is offered in a popup; cancel keeps the app, the current version sees none. */
    @Test
    public void optionalUpdateIsOfferedOnlyToOlderApps() throws Exception {
        standIn.server.publishVersion("5.7.0", "5.0.0");
        NCTActivity main = AppStart.launch();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("newversiondialog"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is out.", ((TextView) popup.findViewById(R.id.alert_title_des)).getText().toString());
        popup.findViewById(R.id.dialog_custom_bnt_ok).performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
    }

    /** An announcement from the server's start-up config is shown on the main screen in a popup. */
    @Test
    public void announcementShowsOnTheMainScreen() throws Exception {
        standIn.server.publishAnnouncement("Maintenance tonight");
        NCTActivity main = AppStart.launch();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Maintenance tonight", ((TextView) popup.findViewById(R.id.alert_title_des)).getText().toString());
        popup.findViewById(R.id.dialog_custom_bnt_ok).performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The app already at the latest version is told of no update. */
    @Test
    public void latestVersionSeesNoUpdate() throws Exception {
        NCTActivity main = AppStart.launch();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("newversiondialog"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
