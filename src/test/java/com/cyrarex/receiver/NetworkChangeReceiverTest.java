/*
 * Drives connectivity changes through Robolectric's ConnectivityManager shadow and a real
 * CONNECTIVITY_ACTION broadcast, then checks what the app records and what the main screen's Mine
 * tab shows. The connect helper and the test both work on the single ConnectivityManager of the
 * Robolectric application. Each call to connect writes the per-type network slots and the active
 * network before it broadcasts. The test sets the Wi-Fi state before the launch so that the tab
 * starts from it. It then switches to mobile data and polls, because the notice appears only after
 * later work.
 */
package com.cyrarex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.NCTActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** Connectivity changes as Android broadcasts them, and the Mine tab's 3G notice. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The Robolectric application whose connectivity service and broadcasts the tests drive.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts the device on the network of that type (or none) and lets Android broadcast the change. */
    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // One connected NetworkInfo of the requested type is built and reused for its type slot
        // and for the active network.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // Both type slots are rewritten on every call, so the previous type never stays connected;
        // connect(TYPE_MOBILE) puts the network under mobile and null under Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? network : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, type == ConnectivityManager.TYPE_MOBILE ? network : null);
        shadowOf(cm).setActiveNetworkInfo(network);
        // The change reaches the app only through this broadcast, and idling afterwards lets
        // queued work run before the caller asserts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.idle();
    }

    /**
     * Moving from Wi-Fi to mobile data has the carrier name the subscriber: the Mine tab's 3G
     * row takes the carrier's logo, the paid subscriber gets the 3G notice (its close button hides
     * it), and the row opens the carrier's package page.
     */
    @Test
    public void mobileDataAsksTheCarrier() throws Exception {
        // Wi-Fi is set before the launch and without a broadcast, so the app starts with Wi-Fi as
        // its active network and nothing in the mobile slot.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        final NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        ImageView carrierLogo = (ImageView) main.findViewById(R.id.mm_item_icon_1);
        // This is the starting state on Wi-Fi: the 3G row is visible with the default mobile logo,
        // and the notice is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.threeg_viettel_relative).getVisibility());
        assertEquals(R.drawable.mobile_default, shadowOf(carrierLogo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.layout_3g_notify).getVisibility());

        connect(ConnectivityManager.TYPE_MOBILE);
        // The mobile flag is already set when connect returns.
        assertTrue(AppSettings.getInstance().isMobileNetwork);
        // The notice is shown only after later asynchronous work, so its visibility is polled
        // rather than read once.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.layout_3g_notify).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("0912000111", AppSettings.getInstance().phoneNumber);
        assertEquals(R.drawable.ico_3g_viettel, shadowOf(carrierLogo.getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.btn_close_3g_notify).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layout_3g_notify).getVisibility());
        main.findViewById(R.id.threeg_viettel_relative).performClick();
        assertEquals("https://3g.example/package", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
