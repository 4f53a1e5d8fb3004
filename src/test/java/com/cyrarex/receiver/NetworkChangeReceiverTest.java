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
import android.view.ViewGroup;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.util.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** Connectivity changes as Android broadcasts them, and the Mine tab's 3G notice. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts the device on the network of that type (or none) and lets Android broadcast the change. */
    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? network : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, type == ConnectivityManager.TYPE_MOBILE ? network : null);
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.idle();
    }

    /**
     * C75: a paid 3G subscriber (known from an earlier check) who moves from Wi-Fi to mobile data
     * gets the 3G notice on the Mine tab; its close button hides it.
     */
    @Test
    public void mobileDataShowsTheSubscribersNotice() throws Exception {
        AppUtils.putBooleanPref("VIETTEL_IS", true, app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NCTActivity main = AppStart.launch();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTab)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        StandIn.idle();
        assertEquals(View.GONE, main.findViewById(R.id.layout_3g_notify).getVisibility());

        connect(ConnectivityManager.TYPE_MOBILE);
        assertTrue(AppSettings.getInstance().isMobileNetwork);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_3g_notify).getVisibility());
        main.findViewById(R.id.btn_close_3g_notify).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layout_3g_notify).getVisibility());
    }
}
