/*
 * Intercepts links with the "nct" scheme inside a WebViewDialog and handles landing-page links by
 * opening their link parameter and closing the dialog. shouldOverrideUrl claims every nct URI.
 * onUrlVisited acts only when the path contains "landingpage", type equals "page" in any letter
 * case, and link is non-empty, so other nct URIs are consumed with no effect.
 */
package com.cyrarex.dialog;

import android.net.Uri;
import android.text.TextUtils;

import com.cyrarex.customview.webview.UrlListener;
import com.cyrarex.util.AppUtils;

final class NctSchemeUriHandler implements UrlListener {

    private WebViewDialog dialog;

    NctSchemeUriHandler(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrl(Uri uri) {
        return uri.getScheme().equals("nct");
    }

    @Override
    public final void onUrlVisited(Uri uri) {
        String path = uri.getPath();
        if (path.contains("landingpage")) {
            String type = uri.getQueryParameter("type");
            String link = uri.getQueryParameter("link");
            // Example: a landingpage path with type=Page and link=abc opens abc; the same path
            // with an empty link does nothing.
            if ("page".equalsIgnoreCase(type) && !TextUtils.isEmpty(link)) {
                AppUtils.openLandingPage(this.dialog.getContext(), link);
                this.dialog.dismiss();
            }
        }
    }
}
