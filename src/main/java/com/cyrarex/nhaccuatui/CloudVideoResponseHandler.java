package com.cyrarex.nhaccuatui;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

final class CloudVideoResponseHandler extends TextHttpResponseHandler {
	private CloudVideoActivity activity;
	
	CloudVideoResponseHandler(CloudVideoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Failures are ignored, so the playlist is not reloaded.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.log(responseString);
		StatusData data = AppUtils.fromJsonOrNull(responseString, StatusData.class);
		// On every successful response, whatever its code, the server message (or a generic error
		// for an empty or malformed body) is shown and then the playlist reloads.
		Toast.makeText(activity, data != null
				? AppUtils.getStatusMessage(activity, data.msg)
				: activity.getResources().getString(R.string.coloixayra), Toast.LENGTH_SHORT).show();
		activity.reloadPlaylist();
	}

}
