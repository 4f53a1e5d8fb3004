/*
 * Handles links inside the landing page web view. URIs with the nct scheme are claimed by
 * shouldOverrideUrl. Visited URIs whose path contains landingpage become app actions: the type
 * query parameter picks the action, and key names the song, playlist or video it acts on.
 */
package com.cyrarex.nhaccuatui;

import android.net.Uri;
import android.text.TextUtils;

import com.cyrarex.customview.webview.UrlListener;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

final class LandingPageUriHandler implements UrlListener {
    private LandingPageActivity activity;

    LandingPageUriHandler(LandingPageActivity landingPageActivity) {
        activity = landingPageActivity;
    }

    @Override
    public final boolean shouldOverrideUrl(Uri uri) {
        try {
            // A null URI, another scheme or any exception returns false, which leaves the URI to
            // the web view.
            if (uri != null) {
                String strSrc = uri.getScheme();
                if ("nct".equals(strSrc)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onUrlVisited(Uri uri) {
        if (uri.getPath().contains("landingpage")) {
            String type = uri.getQueryParameter("type");
            String key = uri.getQueryParameter("key");

            // Both parameters are required. For example, ?type=playsong&key=abc calls
            // startSongAction with key abc, 3 and ForPlaying, while a missing or empty key does
            // nothing.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(key)) {
                switch (type) {
                    case "playsong":
                        activity.startSongAction(key, 3, "ForPlaying");
                        break;
                    case "playplaylist":
                        activity.startPlaylistPlayback(key);
                        break;
                    case "downloadsong":
                        activity.startSongAction(key, 1, "ForDownload");
                        break;
                    case "downloadlossless":
                        activity.downloadSongLossless(key, false);
                        break;
                    // The video and playlist cases build a bare model that holds only the id from
                    // key and hand it to AppUtils.
                    case "playvideo":
                        VideoObject video = new VideoObject();
                        video.videoId = key;
                        AppUtils.playOfflineVideo(activity, video);
                        break;
                    case "openplaylist":
                        PlaylistObject playlist = new PlaylistObject();
                        playlist.playlistId = key;
                        AppUtils.openPlaylistDetail(activity, playlist);
                        break;
                    // Unknown types are ignored.
                    default:
                        break;
                }
            }
        }
    }
}
