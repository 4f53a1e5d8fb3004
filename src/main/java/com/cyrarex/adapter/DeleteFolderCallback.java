package com.cyrarex.adapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.nhaccuatui.CloudPlaylistActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

/**
 * Response handler for deleting a cloud folder
 *
 *
 */
final class DeleteFolderCallback extends TextHttpResponseHandler {
	/**
	 * owner.context must be a CloudPlaylistActivity, because onSuccess casts it to reload the
	 * list.
	 */
	private CloudPlaylistAdapter owner;

	DeleteFolderCallback(CloudPlaylistAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
		AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.coloixayra));
	}

	@Override
	public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
		Logger.log(responseString);
		StatusData statusData = AppUtils.fromJsonOrNull(responseString, StatusData.class);
		// Only a response whose data flag is true reloads the list; any response shows its
		// message, or a generic error when the body is empty or malformed.
		if (statusData != null && statusData.data) {
			((CloudPlaylistActivity) owner.context).reloadPlaylist();
		}
		AppUtils.showToast(owner.context, statusData != null
				? AppUtils.getStatusMessage(owner.context, statusData.msg)
				: owner.context.getResources().getString(R.string.coloixayra));
	}
}
