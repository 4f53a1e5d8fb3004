/*
 * Handles the reply to a lossless-link request. When the parsed song has a non-empty linkLossless,
 * it toasts and starts the download; otherwise it toasts a failure message. Network failures are
 * ignored. On success, the finally block hides the loading indicator whether parsing works or
 * throws.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongData;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

import cz.msebera.android.httpclient.Header;

final class LosslessDownloadResponseHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;

    LosslessDownloadResponseHandler(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            // handle response here
            Gson gson = new Gson();
            SongData songData = gson
                    .fromJson(responseString, SongData.class);
            if (songData != null && songData.Data != null
                    && !TextUtils.isEmpty(songData.Data.linkLossless)) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.toast_download_lossless,
                        songData.Data.getSongTitle()));
                AppUtils.downloadSong(activity, songData.Data, "1", 3);
            } else {
                // The failure message falls back to an empty song title when the body parsed to
                // null or has no Data.
                AppUtils.showToast(activity, activity.getResources().getString(R.string.toast_download_lossless_fail,
                        (songData != null && songData.Data != null) ? songData.Data.getSongTitle() : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BaseFragmentActivity.showLoading(activity, false);
        }
    }
}
