/*
 * Reads the mobile network reply into AppSettings. On code 0 with Data it stores the object, phone
 * number, pay URL and client IP, maps Telco to telcoType (vtt 1, mbf 2, vina 3), and sets the paid
 * flag and VIETTEL_IS preference from IsPaid. With no phone number or any other telco, the account
 * is logged out instead. Context and listener come from the Check3gResponseHandler that created
 * this handler, and the listener's onMobileNetwork runs on failure and, through finally, after
 * every success attempt.
 */
package com.cyrarex.util;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.model.MobileNetworkData;
import com.cyrarex.model.MobileNetworkObject;
import com.cyrarex.logging.Logger;

/**
 * httpRequest handler after call postDataInfo request
 */

final class MobileNetworkInfoHandler extends TextHttpResponseHandler {
    private Check3gResponseHandler parent;

    MobileNetworkInfoHandler(Check3gResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseText, Throwable throwable) {
        if (null != parent.networkListener) {
            parent.networkListener.onMobileNetwork();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseText) {
        // parse respond to mobile network data
        try {
            Logger.log("postDataInfo onSuccess " + responseText);

            MobileNetworkData md = new Gson().fromJson(responseText, MobileNetworkData.class);
            // A null result, a non-zero code or missing Data leaves AppSettings unchanged, though
            // the listener is still called.
            if ((null != md) && md.code == 0 && (null != md.Data)) {
                MobileNetworkObject mo = md.Data;

                AppSettings.getInstance().mobileNetworkInfo = mo;

                // These three are stored before the telco check, so they are kept even on the
                // branch that logs the account out.
                AppSettings.getInstance().phoneNumber = mo.PhoneNumber;
                // Overwrites any urlPay set from the version check.
                AppSettings.getInstance().urlPay = mo.UrlPay;
                AppSettings.getInstance().clientIp = mo.ClientIP;

                // The telco match ignores case, so "VTT" and "vtt" both give type 1. An empty
                // phone number fails all three branches.
                if (!TextUtils.isEmpty(mo.PhoneNumber) && "vtt".equalsIgnoreCase(mo.Telco)) {
                    AppSettings.getInstance().telcoType = 1;

                    // Only the exact string "0" means unpaid; "1", any other text or null set paid
                    // to true.
                    if ("0".equals(mo.IsPaid)) {
                        // All three telcos write the same VIETTEL_IS preference key.
                        AppUtils.putBooleanPref("VIETTEL_IS", false, parent.context);
                        AppSettings.getInstance().paid = false;
                    } else {
                        AppUtils.putBooleanPref("VIETTEL_IS", true, parent.context);
                        AppSettings.getInstance().paid = true;
                    }
                } else if (!TextUtils.isEmpty(mo.PhoneNumber) && "mbf".equalsIgnoreCase(mo.Telco)) {
                    AppSettings.getInstance().telcoType = 2;

                    if ("0".equals(mo.IsPaid)) {
                        AppUtils.putBooleanPref("VIETTEL_IS", false, parent.context);
                        AppSettings.getInstance().paid = false;
                    } else {
                        AppUtils.putBooleanPref("VIETTEL_IS", true, parent.context);
                        AppSettings.getInstance().paid = true;
                    }
                } else if (!TextUtils.isEmpty(mo.PhoneNumber) && "vina".equalsIgnoreCase(mo.Telco)) {
                    AppSettings.getInstance().telcoType = 3;

                    if ("0".equals(mo.IsPaid)) {
                        AppUtils.putBooleanPref("VIETTEL_IS", false, parent.context);
                        AppSettings.getInstance().paid = false;
                    } else {
                        AppUtils.putBooleanPref("VIETTEL_IS", true, parent.context);
                        AppSettings.getInstance().paid = true;
                    }
                } else {
                    // No phone number, or a telco other than the three, logs the account out;
                    // telcoType and paid are not set on this path.
                    AppSettings.getInstance().logoutAccount(parent.context);
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed; the finally block still notifies the listener.
            e.printStackTrace();
        } finally {
            if (null != parent.networkListener) {
                parent.networkListener.onMobileNetwork();
            }
        }
    }
}
