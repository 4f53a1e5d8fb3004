/*
 * Drives the power-user purchase flow against a replaced billing store. Each test puts a PaidStore
 * into the static BillingHelper.store, and unpaidAgain puts a default Store back after the test.
 * PaidStore publishes the Base64 X.509 encoding of the app key's public half. Its buy method
 * returns the purchase JSON with a Base64 SHA1withRSA signature made by the signer key. With one
 * key pair in both roles, the signature matches the published key and the flow waits for the
 * server's logged answer. With two fresh pairs it does not match, and the failure toast appears at
 * once.
 */
package com.cyrarex.iap.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.PowerUserActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/**
 * With a store that answers paid (set here, by test code only), a purchase signed with the
 * app's key goes to the server for confirmation, one signed with another key is stopped by the
 * signature check. The stand-in server confirms no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** Billing works and every purchase comes back signed with the signer's key. */
    private static final class PaidStore extends BillingHelper.Store {
        /**
         * The pair whose public key the app is given to check signatures against.
         */
        private final KeyPair app;
        /**
         * The pair whose private key signs each purchase; equal to app only when the signature
         * should verify.
         */
        private final KeyPair signer;

        PaidStore(KeyPair app, KeyPair signer) {
            this.app = app;
            this.signer = signer;
        }

        @Override
        String getPublicKey() {
            // getEncoded on an RSA public key yields the standard X.509 form, sent here as plain
            // Base64.
            return Base64.getEncoder().encodeToString(app.getPublic().getEncoded());
        }

        @Override
        int isBillingSupported() {
            return 0;
        }

        @Override
        String[] buy(String sku) {
            try {
                // Both fields come from the SKU: a SKU of "x" gives productId "x" and
                // purchaseToken "t-x".
                String purchase = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku + "\"}";
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(signer.getPrivate());
                signature.update(purchase.getBytes());
                return new String[] {purchase, Base64.getEncoder().encodeToString(signature.sign())};
            } catch (Exception e) {
                // Signature calls throw checked exceptions that the overridden buy cannot declare,
                // so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void unpaidAgain() {
        // The store is a static field, so without this reset a paid store would carry into the
        // next test.
        BillingHelper.store = new BillingHelper.Store();
    }

    private static KeyPair key() throws Exception {
        // Each call makes a new random RSA pair, so two calls give keys that cannot verify each
        // other.
        return KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    private static PowerUserActivity buyFirstProduct() throws Exception {
        PowerUserActivity vip = Device.openPowerUser();
        vip.findViewById(R.id.product_one_layout).performClick();
        return vip;
    }

    @Test
    public void signedPurchaseGoesToServerForConfirmation() throws Exception {
        KeyPair app = key();
        BillingHelper.store = new PaidStore(app, app);
        final PowerUserActivity vip = buyFirstProduct();
        // Nothing is said until the server has answered.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The wait ends once the response handler has written its first log line.
        StandIn.waitFor(() -> !ShadowLog.getLogsForTag("VipPaymentResponseHandler").isEmpty());
        // The logged server response carries code 242, which the following lines show does not
        // grant power-user status.
        assertTrue(ShadowLog.getLogsForTag("VipPaymentResponseHandler").get(0).msg.contains("\"code\":242"));
        assertEquals(vip.getString(R.string.payment_nosuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.getInstance().isPowerUser);
    }

    @Test
    public void purchaseSignedWithOtherKeyIsStopped() throws Exception {
        // Different keys for publishing and signing make the signature check fail before any
        // request is made.
        BillingHelper.store = new PaidStore(key(), key());
        PowerUserActivity vip = buyFirstProduct();
        // Refused at once, without asking the server.
        assertEquals(vip.getString(R.string.payment_nosuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.getInstance().isPowerUser);
    }
}
