/*
 * Loads full details for the song about to play and applies them to PlayerService. A reply with a
 * warning clears playback and posts the warning as a MessageEvent; otherwise the song is set and
 * replaces the entry at currentIndex in songList. Both cases mark the info as loaded and log
 * success. A request failure logs a fail event and shows the load error, while a processing
 * exception only shows the error.
 */
package com.cyrarex.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.event.MessageEvent;
import com.cyrarex.model.SongData;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;

final class SongInfoResponseHandler extends TextHttpResponseHandler {
	
	private PlayerService service;
	private String songId;
	
	SongInfoResponseHandler(PlayerService s, String sid) {
		this.service = s;
		this.songId = sid;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Logger.debug("onFailure");
		AppUtils.sendLogRequest("BackgroundPage", "PlaySongLoadInfoFail", songId, "Online", "", "");
		service.showLoadError();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			Logger.debug("onSuccess");
			SongData songData = new Gson().fromJson(responseString, SongData.class);
			// currentSong is replaced even when the reply carries a warning.
			service.currentSong = songData.Data;
			if (!TextUtils.isEmpty(songData.warning)) {
				service.clearPlayback();
				EventBus.getDefault().post(new MessageEvent(0, songData.warning));
			} else {
				service.setSong(songData.Data);
		        // currentIndex must still point at this song's entry when the reply arrives, or a
		        // different entry is overwritten.
		        service.songList.set(service.currentIndex, songData.Data);			
			}
			PlayerService.setInfoLoaded(service, true);
			AppUtils.sendLogRequest("BackgroundPage", "PlaySongLoadInfoSuccess", songId, "Online", "", "");
		} catch (Exception e) {
			e.printStackTrace();
			service.showLoadError();
		}
	}

}
