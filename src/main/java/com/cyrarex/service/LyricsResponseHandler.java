/*
 * Parses the lyrics reply for one song and hands the lyrics object to PlayerService.applyLyrics,
 * together with the song id fixed at construction.
 */
package com.cyrarex.service;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.LyrisListObject;

import cz.msebera.android.httpclient.Header;

final class LyricsResponseHandler extends TextHttpResponseHandler {

	private PlayerService service;
	private String songId;

	LyricsResponseHandler(PlayerService service, String songId) {
		this.service = service;
		this.songId = songId;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			LyrisListObject songData = new Gson().fromJson(responseString, LyrisListObject.class);
			// A reply without a lyrics object, a parse error or a request failure changes nothing.
			if (songData != null && songData.lyrisObject != null) {
				PlayerService.applyLyrics(service, songId, songData.lyrisObject);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
