package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.Base64Encoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** The account jobs: log in, social sign-in stand-ins, auto-login by token, register by SMS, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static String error(LoginActivity login) {
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_error_layout).getVisibility());
        return ((TextView) login.findViewById(R.id.login_error_text)).getText().toString();
    }

    /** The Mine tab's name opens login; a right password logs in, keeps the account and its token, and returns OK. */
    @Test
    public void loginFromMineTabKeepsAccountAndToken() throws Exception {
        NCTActivity main = AppStart.launch();
        Device.openTab(main, 0);
        StandIn.waitFor(() -> main.findViewById(R.id.mm_user_name) != null);
        main.findViewById(R.id.mm_user_name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("ACTION_AFTER_LOGIN", -1));
        final LoginActivity login = (LoginActivity) AppStart.start(intent);
        Device.submit(login, "minh", "minh123");
        StandIn.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AppSettings account = AppSettings.getInstance();
        assertTrue(account.isLoggedIn);
        assertEquals("Nguyen Minh", account.fullName);
        assertEquals("tok-1001-minh", account.accessToken);
        assertEquals("tok-1001-minh", AppUtils.getStringPref("ACCESS_TOKEN", login));
        // The token logs in from then on, so the password is not kept.
        assertEquals("", new Base64Encoder(login, "LOGIN_PREFERENCES_SECRET", "YOUR_PREFS_SECRET_KEY", true).getString("PASSWORD"));
    }

    /** An emptied field is named before anything is sent. */
    @Test
    public void emptyFieldIsNamedAndNothingSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Device.submit(login, "minh", "");
        assertEquals(login.getString(R.string.error_pass), error(login));
        Device.submit(login, "", "minh123");
        assertEquals(login.getString(R.string.error_login), error(login));
        StandIn.idle();
        assertFalse(login.isFinishing());
        assertFalse(AppSettings.getInstance().isLoggedIn);
    }

    /** A wrong password is reported; after mending it, retry logs in. */
    @Test
    public void wrongPasswordIsReportedAndRetryLogsIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Device.submit(login, "minh", "minh124");
        StandIn.waitFor(() -> login.findViewById(R.id.login_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.password_invalid), error(login));
        assertFalse(AppSettings.getInstance().isLoggedIn);
        ((EditText) login.findViewById(R.id.login_password)).setText("minh123");
        login.findViewById(R.id.login_retry_btn).performClick();
        StandIn.waitFor(login::isFinishing);
        assertEquals("minh", AppSettings.getInstance().userName);
    }

    /** The Facebook stand-in reports that sign-in can't be had; the screen stays and nobody is logged in. */
    @Test
    public void facebookSignInIsRefusedAndScreenStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fb_login_btn).performClick();
        StandIn.idle();
        assertFalse(login.isFinishing());
        assertFalse(AppSettings.getInstance().isLoggedIn);
        assertTrue(login.findViewById(R.id.login_btn).isShown());
    }

    /** Google sign-in asks Play services (request 9001); its answer carries no account, so the screen stays. */
    @Test
    public void googleSignInGetsNoAccountAndScreenStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.gplus_login_btn).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        StandIn.idle();
        assertFalse(login.isFinishing());
        assertFalse(AppSettings.getInstance().isLoggedIn);
    }

    /**
     * At the next start the main screen reloads the account by the token kept at login, so
     * what the server holds (here: lan is a power user) replaces what was stored.
     */
    @Test
    public void nextStartReloadsAccountByToken() throws Exception {
        Device.logIn("lan", "lan456");
        // Her account as it was stored before her payment on the web.
        AppUtils.saveAccount(RuntimeEnvironment.getApplication(), true, "lan", "Tran Lan", "lan456", "1002", "", false, "");
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertFalse(AppSettings.getInstance().isPowerUser);
        AppStart.launch();
        StandIn.waitFor(() -> AppSettings.getInstance().isPowerUser);
        assertEquals("2030-12-31", AppSettings.getInstance().powerUserExpire);
    }

    /** Register opens a dialog whose OK hands an SMS over to the SMS app. */
    @Test
    public void registerHandsSmsToSmsApp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        StandIn.idle();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.okBtn).performClick();
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertEquals(login.getString(R.string.register_content), sms.getStringExtra("sms_body"));
    }

    /** The settings logout row asks, the server logs out, and the account and its token are cleared. */
    @Test
    public void logoutFromSettingsClearsAccount() throws Exception {
        Device.logIn("minh", "minh123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView title = (TextView) settings.findViewById(R.id.logout_title);
        assertEquals(settings.getString(R.string.exituser), title.getText().toString());
        settings.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        Screen.toast(settings.getString(R.string.logout_success));
        assertFalse(AppSettings.getInstance().isLoggedIn);
        assertEquals("", AppUtils.getStringPref("ACCESS_TOKEN", settings));
        assertEquals(settings.getString(R.string.login), title.getText().toString());
    }
}
