package com.cyrarex.nhaccuatui;

import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.StatusData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;

import com.cyrarex.logging.Logger;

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
		Gson gson = new Gson();
		StatusData data = gson.fromJson(responseString, StatusData.class);
		// On every successful response, whatever its code, the server message is shown and then
		// the playlist reloads.
		Toast.makeText(activity, AppUtils.getStatusMessage(activity, data.msg), Toast.LENGTH_SHORT).show();
		activity.reloadPlaylist();
	}

}
