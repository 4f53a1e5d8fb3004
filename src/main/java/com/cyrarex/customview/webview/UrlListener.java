/*
 * Callbacks from the web view for each URL it visits and for deciding whether to override a URL.
 */
package com.cyrarex.customview.webview;

import android.net.Uri;

public interface UrlListener {

    void onUrlVisited(Uri uri);

    boolean shouldOverrideUrl(Uri uri);

}
