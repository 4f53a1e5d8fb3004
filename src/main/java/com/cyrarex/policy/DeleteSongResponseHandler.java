/*
 * Handles the server reply to a cloud song delete. Codes below 2 count as success: the song leaves
 * OfflineCache, the activity is told and refreshes its downloads, and the server message is shown;
 * other codes only show the message, and network failures show a fixed error string.
 */
package com.cyrarex.policy;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.CloudMessageData;
import com.cyrarex.util.AppUtils;
import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

final class DeleteSongResponseHandler extends TextHttpResponseHandler {

    private DeleteSongDialogListener listener;

    DeleteSongResponseHandler(DeleteSongDialogListener dl) {
    	listener = dl;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, 
      String responseString, Throwable throwable) {
        AppUtils.showToast(listener.activity, 
          listener.activity.getResources().getString(R.string.coloixayra));
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, 
      String responseString) {
        Logger.log(responseString);
        // A null, empty or malformed body makes messageData null and shows the generic error
        // toast.
        CloudMessageData messageData = AppUtils.fromJsonOrNull(responseString,
                CloudMessageData.class);
        // For example code 0 or 1 deletes locally, while code 2 leaves cache and list untouched.
        // The cache is keyed by the event's song id and cloudId, whereas onSongDeleted gets the id
        // the dialog was created with.
        if (messageData != null && messageData.code < 2) {
            OfflineCache.getInstance(listener.activity).deleteSong(
            		listener.songInfo.song.songId, listener.songInfo.cloudId);
            listener.activity.onSongDeleted(listener.songId);
            AppUtils.showToast(listener.activity, AppUtils.getStatusMessage(
              listener.activity, messageData.msg));
            listener.activity.refreshDownloads();
        } else if (messageData == null) {
            AppUtils.showToast(listener.activity, 
              listener.activity.getResources().getString(R.string.coloixayra));
        } else {
            AppUtils.showToast(listener.activity, AppUtils.getStatusMessage(
              listener.activity, messageData.msg));
        }
    }

}
