/*
 * Reports the result of adding a song to the liked playlist. A failed request shows a fixed error
 * string, and a successful one shows the status message mapped from the parsed reply's msg.
 */
package com.cyrarex.policy;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.PlaylistData;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

final class AddSongToLikedHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;

    AddSongToLikedHandler(BaseFragmentActivity act) {
        this.activity = act;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // This string is shown for every failure, whatever the status code or body.
        AppUtils.showToast(activity, activity.getResources().getString(R.string.coloixayra));
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("addSongToLikedPlaylist " + responseString);
        // A null result, from an empty or malformed body, shows nothing.
        PlaylistData data = AppUtils.fromJsonOrNull(responseString, PlaylistData.class);
        if ((data != null) && (data.code < 2)) {
            PlaylistObject pl = data.Data;
        }

        // The message is shown whatever the reply's code, so codes of 2 and above still reach the
        // user.
        if (data != null) {
            AppUtils.showToast(activity, AppUtils.getStatusMessage(activity, data.msg));
        }
    }
}
