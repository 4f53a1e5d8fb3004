package com.cyrarex.adapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.StatusData;
import com.cyrarex.nhaccuatui.CloudPlaylistActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

/**
 * Response hanlder for renaming folder
 *
 *
 */
final class CloudPlaylistRenameHandler extends TextHttpResponseHandler {
	private CloudPlaylistAdapter owner;
	/**
	 * The id and new title are kept so the offline cache can be updated once the server confirms
	 * the rename.
	 */
	private String playlistId;
	private String newTitle;

	CloudPlaylistRenameHandler(CloudPlaylistAdapter owner, String playlistId, String newTitle) {
		this.owner = owner;
		this.playlistId = playlistId;
		this.newTitle = newTitle;
	}

	@Override
	public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
		AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.coloixayra));
	}

	@Override
	public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
		Logger.log(responseString);
		StatusData statusData = AppUtils.fromJsonOrNull(responseString, StatusData.class);
		// Only a response whose data flag is true reloads the list and updates the cached title;
		// any other response only shows its message, or a generic error when the body is empty or
		// malformed.
		if (statusData != null && statusData.data)
		{
			AppUtils.showToast(owner.context, AppUtils.getStatusMessage(owner.context, statusData.msg));
            ((CloudPlaylistActivity)owner.context).reloadPlaylist();
			OfflineCache.getInstance(owner.context).updatePlaylistTitle(playlistId, newTitle);
		}
        else
        {
            AppUtils.showToast(owner.context, statusData == null
                    ? owner.context.getResources().getString(R.string.coloixayra)
                    : AppUtils.getStatusMessage(owner.context, statusData.msg));
        }
	}
}
