/*
 * Opens whatever a tapped search suggestion points to. The suggestion at the clicked position is
 * checked by its Type string and turned into a playlist, song, video or artist object. That object
 * goes to the matching AppUtils call or to the activity's playSong. The keyboard is hidden first.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cyrarex.model.ArtistObject;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.SuggestionObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

final class SearchResultClickListener implements OnItemClickListener {
	private SearchActivity activity;

	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		try {
			// Nothing happens while suggestions is null; position is used directly as an index
			// into it.
			if (activity.suggestions != null) {
				Logger.log("onItemClick");

				activity.hideKeyboard();

				// Type must match one of the four uppercase strings exactly, and any other value
				// does nothing. A null Type or an out-of-range position throws and is only
				// printed.
				if (((SuggestionObject) activity.suggestions.get(position)).Type.equals("PLAYLIST")) {
					PlaylistObject playlist = new PlaylistObject();
					playlist.playlistId = ((SuggestionObject) activity.suggestions.get(position)).Id;
					playlist.playlistTitle = ((SuggestionObject) activity.suggestions.get(position)).Name;
					AppUtils.openPlaylistDetail(activity, playlist);
				} else if (((SuggestionObject) activity.suggestions.get(position)).Type.equals("SONG")) {
					SongObject song = new SongObject();
					song.songId = ((SuggestionObject) activity.suggestions.get(position)).Id;
					// Only the song id is passed on; the SongObject simply holds it.
					activity.playSong(song.songId, 3, "ForPlaying");
				} else if (((SuggestionObject) activity.suggestions.get(position)).Type.equals("VIDEO")) {
					VideoObject video = new VideoObject();
					video.videoId = ((SuggestionObject) activity.suggestions.get(position)).Id;
					video.videoTitle = ((SuggestionObject) activity.suggestions.get(position)).Name;
					AppUtils.playOfflineVideo(activity, video);
				} else if (((SuggestionObject) activity.suggestions.get(position)).Type.equals("ARTIST")) {
					ArtistObject singer = new ArtistObject();
					singer.ArtistId = ((SuggestionObject) activity.suggestions.get(position)).Id;
					// The artist's name comes from the suggestion's Singers field, not Name, and
					// the avatar is left empty.
					singer.ArtistName = ((SuggestionObject) activity.suggestions.get(position)).Singers;
					singer.ArtistAvatar = "";
					AppUtils.openSingerDetail(activity, singer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
