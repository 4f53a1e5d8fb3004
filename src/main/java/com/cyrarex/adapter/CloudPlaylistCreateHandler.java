package com.cyrarex.adapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.nhaccuatui.CloudPlaylistActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

/**
 * Response handler for creating new folder
 *
 *
 */
final class CloudPlaylistCreateHandler extends TextHttpResponseHandler {
    /**
     * owner.context must be a CloudPlaylistActivity, because onSuccess casts it to reload the
     * list.
     */
    private CloudPlaylistAdapter owner;

    CloudPlaylistCreateHandler(CloudPlaylistAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.coloixayra));
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
        Logger.log(responseString);
        // The playlist list is reloaded before the status message is shown, whatever the status
        // says. An empty or malformed body shows a generic error instead.
        StatusData statusData = AppUtils.fromJsonOrNull(responseString, StatusData.class);
        ((CloudPlaylistActivity) owner.context).reloadPlaylist();
        AppUtils.showToast(owner.context, statusData != null
                ? AppUtils.getStatusMessage(owner.context, statusData.msg)
                : owner.context.getResources().getString(R.string.coloixayra));
    }
}
