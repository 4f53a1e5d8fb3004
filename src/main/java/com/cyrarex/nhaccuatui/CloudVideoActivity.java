/*
 * Cloud video screen. It reads an add-song mode from the intent, checks the network and the sync
 * setting, and hosts a CloudVideoFragment built from both. A video delete event is turned into a
 * delete request through DataLoader, and the reply goes to a handler bound to this activity.
 * Playlist reloads are forwarded to the fragment once it exists.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.event.VideoDeleteEvent;
import com.cyrarex.fragment.CloudVideoFragment;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class CloudVideoActivity extends BaseFragmentActivity {
	ImageView deleteButton;
	private TextView titleView;
	private RelativeLayout backLayout;
	private LinearLayout topLayout;
	private int addSongMode;
	private boolean syncEnabled;
	CloudVideoFragment videoFragment;

	public CloudVideoActivity() {
		this.addSongMode = 0;
		this.syncEnabled = true;
	}

	final void closeActivity() {
		finish();
	}

	public final void reloadPlaylist() {
        Logger.log("reloadPlaylist");
		if (this.videoFragment != null) {
			this.videoFragment.reloadPlaylist();
		}

	}

	public void onBackPressed() {
		this.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cloud_video_activity);
		Logger.log("onCreate");
		AppUtils.trackScreen(this, "CloudVideoActivity");
		this.topLayout = (LinearLayout) this.findViewById(R.id.offline_baihat_fragment_top_linear);
		// The top layout stays hidden on this screen; nothing here shows it again.
		this.topLayout.setVisibility(View.INVISIBLE);
		this.titleView = (TextView) this.findViewById(R.id.title_bar_title);
		this.backLayout = (RelativeLayout) this.findViewById(R.id.title_return_layout);
		// Uses the same delete-button and content-container IDs as the playlist screen's layout.
		this.deleteButton = (ImageView) this.findViewById(R.id.cloud_playlist_activity_bntDelete);
		this.addSongMode = this.getIntent().getIntExtra(
				"STRING_ADD_SONG_TO_CLOUD", 0);
		// Network availability is sampled once here and also passed to the fragment.
		this.syncEnabled = AppUtils.isNetworkAvailable(this);
		// Hides the delete button when offline or when allowSyncCloud is off.
		if (!this.syncEnabled || !AppSettings.getInstance().allowSyncCloud) {
			this.deleteButton.setVisibility(View.INVISIBLE);
		}

		this.titleView.setText(this.getString(R.string.video));
		this.backLayout.setOnClickListener(new CloudVideoClickListener(this));
		this.deleteButton.setOnClickListener(new CloudVideoEditListener(this));
		Logger.log("changeFragment");
		// The field is null on a fresh instance, so the fragment is built here from the mode and
		// the sync flag.
		if (this.videoFragment == null) {
			this.videoFragment = CloudVideoFragment.newInstance(
					this.addSongMode, this.syncEnabled);
		}

		FragmentTransaction fg = this.getSupportFragmentManager()
				.beginTransaction();
		fg.replace(R.id.cloud_playlist_activity_content_view,
				this.videoFragment);
		fg.commit();
	}

	public void onEvent(VideoDeleteEvent event) {
		if (event != null) {
			Logger.log("ActionDeleteVideo");
			// Sends only the event's videoId; CloudVideoResponseHandler receives this activity so
			// it can act on the reply.
			DataLoader.postDeleteVideo(event.videoId,
					new CloudVideoResponseHandler(this));
		}

	}
}
