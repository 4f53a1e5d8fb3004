/*
 * Cloud playlist screen. It reads an add-song mode from the intent, checks the network and the
 * sync setting, and hosts a CloudPlaylistFragment built from both. Public methods reload the
 * fragment's playlist and toggle the top layout; the reload is skipped while the fragment is null.
 * Click listeners are given this activity.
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
import com.cyrarex.fragment.CloudPlaylistFragment;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class CloudPlaylistActivity extends BaseFragmentActivity {
	private LinearLayout topLayout;
	private TextView titleView;
	private RelativeLayout backLayout;
	ImageView deleteButton;
	private int addSongMode;
	/**
	 * True when the network was available at creation. It is passed to the fragment and used to
	 * hide the delete button.
	 */
	private boolean syncEnabled;
	CloudPlaylistFragment playlistFragment;

	public CloudPlaylistActivity() {
		this.addSongMode = 0;
		this.syncEnabled = true;
	}

	final void closeActivity() {
		finish();
	}

	/**
	 * Shows the top layout for 0 or 1 items and hides it for more: count 1 shows it, count 2 hides
	 * it. INVISIBLE keeps the layout's space.
	 */
	public final void updateTopLayoutVisibility(int count) {
		if (count <= 1) {
			this.topLayout.setVisibility(View.VISIBLE);
		} else {
			this.topLayout.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public final void onRetry() {
	}

	public final void reloadPlaylist() {
        Logger.log("reloadPlaylist");
		if (this.playlistFragment != null) {
			this.playlistFragment.reloadPlaylist();
		}

	}

	public void onBackPressed() {
		this.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cloud_playlist_activity);
        Logger.log("onCreate");
		AppUtils.trackScreen(this, "CloudPlaylistActivity");
		// Defaults to 0 when the intent lacks the STRING_ADD_SONG_TO_CLOUD extra.
		this.addSongMode = this.getIntent().getIntExtra(
				"STRING_ADD_SONG_TO_CLOUD", 0);
		this.deleteButton = (ImageView) this
				.findViewById(R.id.cloud_playlist_activity_bntDelete);
		// Checked once in onCreate; a later connectivity change does not update this flag or the
		// button.
		this.syncEnabled = AppUtils.isNetworkAvailable(this);
		// The delete button stays visible only when both the network and the allowSyncCloud
		// setting permit it.
		if (!this.syncEnabled || !AppSettings.getInstance().allowSyncCloud) {
			this.deleteButton.setVisibility(View.INVISIBLE);
		}

		this.topLayout = (LinearLayout) this
				.findViewById(R.id.offline_baihat_fragment_top_linear);
		// Starts hidden until updateTopLayoutVisibility is called.
		this.topLayout.setVisibility(View.INVISIBLE);
		this.topLayout.setOnClickListener(new CloudPlaylistUploadListener(this));
		this.titleView = (TextView) this.findViewById(R.id.title_bar_title);
		this.backLayout = (RelativeLayout) this.findViewById(R.id.title_return_layout);
		this.titleView.setText(this.getString(R.string.album));
		this.backLayout.setOnClickListener(new CloudPlaylistReloadListener(this));
		this.deleteButton.setOnClickListener(new CloudPlaylistEditClickListener(this));
        Logger.log("changeFragment");
		// The field is null on a fresh instance, so a new fragment is normally built here from the
		// mode and the sync flag.
		if (this.playlistFragment == null) {
			this.playlistFragment = CloudPlaylistFragment.newInstance(this.addSongMode, this.syncEnabled);
		}

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		// replace swaps out any fragment already in the content container.
		transaction.replace(R.id.cloud_playlist_activity_content_view, this.playlistFragment);
		transaction.commit();
	}
}
