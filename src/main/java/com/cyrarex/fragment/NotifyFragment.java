/*
 * Shows the user's notification list. onViewCreated creates the adapter, adds an empty footer,
 * starts the push-list request and attaches the adapter and an item click listener, and onRetry
 * repeats the request. onNotificationsLoaded turns a response body into adapter entries and then
 * shows the list. openNotification acts on one entry according to its Key, using Value as an id,
 * URI or link. Both are static and take the fragment as an explicit argument.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.NotificationAdapter;
import com.cyrarex.event.SongActionEvent;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.ArtistObject;
import com.cyrarex.model.NotifiData;
import com.cyrarex.model.NotifiObject;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

/**
 *  fragment to display list notify for user
 */
public class NotifyFragment extends AdsListFragment {
	/**
	 * Created in onViewCreated before the request starts, so it exists by the time a response is
	 * handled.
	 */
	NotificationAdapter adapter;

    /**
     * open the content the selected notification points to
     */
    static void openNotification(NotifyFragment fragment, NotifiObject notification) {
        // Key is compared case-sensitively. A Key outside the six handled values does nothing, and
        // a null Key throws here.
        if (notification.Key.equals("SONG")) {
            SongObject song = new SongObject();
            // Value is used as both song id and key, but only the id reaches the posted event,
            // paired with action code 3.
            song.songId = notification.Value;
            song.songKey = notification.Value;
            EventBus.getDefault().post(new SongActionEvent(song.songId, 3));
        } else if (notification.Key.equals("PLAYLIST")) {
            PlaylistObject playlist = new PlaylistObject();
            playlist.playlistId = notification.Value;
            AppUtils.openPlaylistDetail(fragment.getActivity(), playlist);
        } else if (notification.Key.equals("VIDEO")) {
            VideoObject video = new VideoObject();
            video.videoId = notification.Value;
            // Only the video id is filled in before it is handed to playOfflineVideo.
            AppUtils.playOfflineVideo(fragment.getActivity(), video);
        } else if (notification.Key.equals("ARTIST")) {
            ArtistObject artist = new ArtistObject();
            artist.ArtistId = notification.Value;
            // Empty strings rather than null for the artist's name and avatar.
            artist.ArtistAvatar = "";
            artist.ArtistName = "";
            AppUtils.openSingerDetail(fragment.getActivity(), artist);
        } else if (notification.Key.equals("LINK")) {
            // LINK and APP entries are handled the same way: Value is opened as a URI.
            AppUtils.openUri(fragment.getActivity(), notification.Value);
        } else if (notification.Key.equals("APP")) {
            AppUtils.openUri(fragment.getActivity(), notification.Value);
        }
    }

    /**
     * fill the list from the push list response
     */
    static void onNotificationsLoaded(NotifyFragment fragment, String response) {
        NotifiData data = new Gson().fromJson(response, NotifiData.class);
        // Entries are added only for code 0, appended after whatever the adapter already holds.
        if (data.code == 0) {
            for (int i = 0; i < data.localNotification.size(); i++) {
                fragment.adapter.addNotification(data.localNotification.get(i));
            }
            fragment.adapter.notifyDataSetChanged();
        }
        // Runs for any code, so the list is shown even when no entries were added.
        fragment.showList();
    }

    @Override
    protected final void loadTopAds() {
        // stub
    }

	private void loadNotifications() {
        DataLoader.get(URLProvider.getListPush(), false, new NotifyResponseHandler(this));
	}

	@Override
	public final void onRetry() {
		loadNotifications();
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppUtils.trackScreen(getActivity(), "NotifyFragment");
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The adapter must exist before loadNotifications runs; setAdapter comes after
		// addEmptyFooter.
		adapter = new NotificationAdapter(getActivity());
		addEmptyFooter();
		loadNotifications();
		getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new NotifyItemClickListener(this));
	}
}
