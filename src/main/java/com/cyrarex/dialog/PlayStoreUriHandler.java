package com.cyrarex.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyrarex.customview.webview.UrlListener;

final class PlayStoreUriHandler implements UrlListener {

    private WebViewDialog dialog;

    PlayStoreUriHandler(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrl(Uri uri) {
        if (uri != null) {
            String uriStr = uri.toString();
            // This is a substring match, so a store URL embedded anywhere in the string also
            // counts.
            return uriStr.contains("market://details") || uriStr.contains("https://play.google.com/store/apps/details?id=");
        }
        return false;
    }

    @Override
    public final void onUrlVisited(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.dialog.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app is registered to view this URI; the dialog is still closed.
        }

        // Dismiss runs even when no activity could open the link.
        this.dialog.dismiss();
    }

}
