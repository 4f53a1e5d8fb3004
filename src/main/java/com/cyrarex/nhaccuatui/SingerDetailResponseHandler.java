package com.cyrarex.nhaccuatui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.ArtistData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;

final class SingerDetailResponseHandler extends TextHttpResponseHandler 
{
	private SingerDetailActivity activity;
	
	SingerDetailResponseHandler(SingerDetailActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Failures are ignored, so the screen keeps whatever artist it already has.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) 
	{
		ArtistData data = AppUtils.fromJsonOrNull(responseString, ArtistData.class);
		// Gson returns null for an empty body, and a malformed body is treated the same. That, or
		// any non-zero code, skips the bind.
		if(data != null && data.code == 0) {
			activity.artist = data.artistObject;
			activity.bindArtistInfo();
		}
	}
}
