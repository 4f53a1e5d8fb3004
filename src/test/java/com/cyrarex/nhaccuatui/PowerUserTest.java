/*
 * Robolectric tests that drive the power-user screen from the user's side. Each test logs in
 * through Device, opens the screen, and compares what its views show with the JSON the server
 * gives for the same request, read back through Screen.server and the StandIn rule. Because the
 * expected prices, times and trial days come from that response, the tests follow the server's
 * data. After a refused purchase or trial, each test checks the shared AppSettings singleton's
 * isPowerUser flag to confirm the account did not change.
 */
package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** The power-user (VIP) screen: its product list, purchase with the billing stand-in, gift code and trial. */
@RunWith(RobolectricTestRunner.class)
public class PowerUserTest {
    /**
     * JUnit needs a rule field to be public; the same instance is handed to Screen.server so
     * expected values come from the answers the app itself receives.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /** The Mine tab's power-user row asks a guest to log in (request 1), and opens the power-user screen once logged in. */
    @Test
    public void mineTabRowLogsInThenOpensPowerUser() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        // The Mine tab builds its rows after opening, so the row is looked up only once it exists;
        // clicking earlier would hit a null view.
        StandIn.waitFor(() -> main.findViewById(R.id.power_user_relative) != null);
        main.findViewById(R.id.power_user_relative).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after login sees only
        // the second start.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of matching a zero.
        assertEquals(1, login.getIntExtra("ACTION_AFTER_LOGIN", -1));
        Device.logIn("minh", "minh123");
        // The same row clicked again, now with a logged-in user, skips the login screen.
        main.findViewById(R.id.power_user_relative).performClick();
        assertEquals(PowerUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The four products come from the server; buying one meets the billing stand-in, which answers unpaid. */
    @Test
    public void productsFromServerAndPurchaseStaysUnpaid() throws Exception {
        Device.logIn("minh", "minh123");
        PowerUserActivity vip = Device.openPowerUser();
        // The product list is fetched with the same request the screen makes, so prices and
        // durations are not hardcoded.
        JsonArray products = Screen.server(standIn, "payment?action=getProductList").getAsJsonArray("productList");
        // Slot i pairs the price and time views of the i-th on-screen product and is checked
        // against productList element i, so screen order must follow server order.
        int[][] slots = {{R.id.product_one_price, R.id.product_one_time}, {R.id.product_two_price, R.id.product_two_time},
                {R.id.product_three_price, R.id.product_three_time}, {R.id.product_four_price, R.id.product_four_time}};
        for (int i = 0; i < slots.length; i++) {
            JsonObject product = products.get(i).getAsJsonObject();
            assertEquals(product.get("Price").getAsString(), ((TextView) vip.findViewById(slots[i][0])).getText().toString());
            assertEquals(product.get("Time").getAsString(), ((TextView) vip.findViewById(slots[i][1])).getText().toString());
        }
        vip.findViewById(R.id.product_two_layout).performClick();
        // Runs the work queued by the click, so the purchase result and its toast exist before
        // they are read.
        StandIn.idle();
        assertEquals(vip.getString(R.string.payment_nosuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.getInstance().isPowerUser);
        assertEquals(View.GONE, vip.findViewById(R.id.vip_status).getVisibility());
    }

    /** A gift code the server doesn't know is reported; the trial the server offers is asked for and refused by it. */
    @Test
    public void giftCodeAndTrialGoToServer() throws Exception {
        Device.logIn("minh", "minh123");
        final PowerUserActivity vip = Device.openPowerUser();
        ((EditText) vip.findViewById(R.id.giftcode_input)).setText("NEWYEAR");
        vip.findViewById(R.id.giftcode_btn).performClick();
        Screen.toast(vip.getString(R.string.giftcode_msg_not_exist));

        // trialDays is read from the same product-list answer and formatted into the trial_days
        // string, e.g. 7 days gives that string filled with 7.
        int days = Screen.server(standIn, "payment?action=getProductList").get("trialDays").getAsInt();
        TextView trial = (TextView) vip.findViewById(R.id.trial_btn);
        assertEquals(vip.getString(R.string.trial_days, days), trial.getText().toString());
        trial.performClick();
        // The trial answer is handled off the click, so the test waits until TrialResponseHandler
        // has logged it; the first logged message carries the raw JSON with code 235.
        StandIn.waitFor(() -> !ShadowLog.getLogsForTag("TrialResponseHandler").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TrialResponseHandler").get(0).msg.contains("\"code\":235"));
        assertFalse(AppSettings.getInstance().isPowerUser);
        // The trial button stays visible after the refusal, so the trial can still be asked for
        // again.
        assertEquals(View.VISIBLE, trial.getVisibility());
    }
}
