/*
 * Opens the content behind a home showcase item when it is tapped. Every click is tracked first.
 * Then the showcase type, compared without regard to case, picks the target: a playlist detail, an
 * offline video, a song event on the EventBus, an external link, a topic detail, a landing page or
 * the ExoPlayer screen. Unknown types do nothing.
 */
package com.cyrarex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cyrarex.event.SongActionEvent;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.ShowcaseObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

final class HomeShowcaseClickListener implements View.OnClickListener {

	private ShowcaseObject showcase;
	private ShowcasePagerAdapter owner;

	HomeShowcaseClickListener(ShowcasePagerAdapter owner, ShowcaseObject showcase) {
		this.owner = owner;
		this.showcase = showcase;
	}

	@Override
	public void onClick(View v) {
		try {
			AppUtils.trackEvent(owner.context , "android_home_showcase", "HomePage");

			// owner.context must be an Activity; any other Context makes this cast throw, and the
			// catch below absorbs it.
			Activity activity = (Activity) owner.context;
			ShowcaseObject showcaseObject = showcase;
			if (showcaseObject != null) {
				if (showcaseObject.type.equalsIgnoreCase("List")) {
					// The item id fills two arguments and the image link fills three; the
					// remaining strings are empty.
					PlaylistObject playList = new PlaylistObject(null, showcaseObject.itemId, showcaseObject.itemId, showcaseObject.title, showcaseObject.imageLink, showcaseObject.imageLink,
							"", "", "", "", "", "", "", showcaseObject.imageLink);
					AppUtils.openPlaylistDetail(activity, playList);
				} else if (showcaseObject.type.equalsIgnoreCase("Video")) {
					AppUtils.playOfflineVideo(activity, new VideoObject(showcaseObject.itemId, showcaseObject.itemId, showcaseObject.title,
							showcaseObject.imageLink, showcaseObject.imageLink, "", "", ""));
				} else if (showcaseObject.type.equalsIgnoreCase("Song")) {
					SongObject song = new SongObject(null, showcaseObject.itemId, showcaseObject.itemId, showcaseObject.title, "", "", "", "", "", "", 0, "", "", "");
					// Posted on the default EventBus with action code 3; subscribers there act on
					// it.
					SongActionEvent songActionEvent = new SongActionEvent(song.songId, 3);
					EventBus.getDefault().post(songActionEvent);
				} else if (showcaseObject.type.equalsIgnoreCase("Link")) {
					// A null or empty link is skipped. A link that no app can open throws from
					// startActivity, and the catch below absorbs it.
					if (!TextUtils.isEmpty(showcaseObject.linkShare)) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(showcaseObject.linkShare));
						activity.startActivity(i);
					}
				} else if (showcaseObject.type.equalsIgnoreCase("Topic")) {
					AppUtils.openTopicDetail(activity, showcaseObject.itemId, showcaseObject.title);
				} else if ("LANDINGPAGE".equalsIgnoreCase(showcaseObject.type)) {
					AppUtils.openLandingPage(activity, showcaseObject.linkShare);
				} else if ("LIVESTREAMING".equalsIgnoreCase(showcaseObject.type)) {
					AppUtils.openExoPlayer(activity, showcaseObject.linkShare);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
