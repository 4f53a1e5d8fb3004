/*
 * Cloud folder song screen. It reads a folder ID from the intent, hosts a CloudSongFragment for
 * that folder, and shows a synced/total count from OfflineCache alongside a sync toggle and three
 * cover images. updateSyncInfo supplies the total and title, and download events trigger
 * refreshDownloadStatus, which recounts synced songs and asks the fragment to redraw download
 * state. The static helpers take the activity as an argument so listener classes can act on it.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.cyrarex.app.AppSettings;
import com.cyrarex.customview.SquareImageView;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dialog.ConfirmDialog;
import com.cyrarex.event.DownloadFinishedEvent;
import com.cyrarex.event.DownloadSuccessEvent;
import com.cyrarex.fragment.CloudSongFragment;
import com.cyrarex.policy.BaseDownloadActivity;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class CloudSongActivity extends BaseDownloadActivity {
	private String folderId;
	private SquareImageView coverImage1;
	private SquareImageView coverImage2;
	private SquareImageView coverImage3;
	private TextView titleView;
	private TextView syncCountView;
	private ImageView playAllButton;
	private ToggleButton syncToggle;
	private ImageView backButton;
	private RelativeLayout syncLayout;
	/**
	 * Null until onCreate creates it; every method here that uses it checks for null first.
	 */
	CloudSongFragment songFragment = null;
	/**
	 * Ensures the saved sync status is read from OfflineCache only on the first updateSyncInfo
	 * call.
	 */
	private boolean syncStatusLoaded;
	private int syncedCount;
	/**
	 * Kept as a string because it is displayed exactly as supplied, e.g. "10".
	 */
	private String totalCount;
	boolean syncOn = false;

	public CloudSongActivity() {
		this.folderId = "";
		this.songFragment = null;
		this.syncStatusLoaded = false;
		this.syncedCount = 0;
		this.totalCount = "0";
	}

	// Warns that a mobile data connection is in use.
	static void showMobileDataWarning(CloudSongActivity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity,
				activity.getResources().getString(R.string.bandangsudung3g));
		dialog.show();
		dialog.setCallback(new CloudSongMobileDataListener(activity));
	}

	/**
	 * Sets syncOn to false whatever value is passed, and always returns false.
	 */
	static boolean resetSyncOn(CloudSongActivity activity, boolean value) {
		activity.syncOn = false;
		return false;
	}

	static void startSync(CloudSongActivity activity) {
		if (activity.songFragment != null) {
			// Starts syncing the folder's songs, then refreshes the synced count and the
			// fragment's download rows.
			activity.songFragment.syncSongs(true);
			activity.refreshDownloadStatus();
		}
	}

	/**
	 * Reads the folder's synced count from OfflineCache and writes the label; e.g. 3 synced with
	 * total "10" shows dasync text, "3/10", then baihatthuong text.
	 */
	private void updateSyncCount() {
		this.syncedCount = OfflineCache.getInstance(this).countSyncedSongs(this.folderId);
		this.syncCountView.setText(this.getResources().getString(R.string.dasync) + " " + this.syncedCount + "/" + this.totalCount + " " + this.getResources().getString(R.string.baihatthuong));
	}

	final void closeActivity() {
		this.finish();
	}

	public final void hideSyncLayout() {
		this.playAllButton.setVisibility(View.GONE);
		this.syncLayout.setVisibility(View.GONE);
	}

	public final void updateSyncInfo(String total, String title) {
		// Recounts first, while totalCount still holds the old value; the setText below rewrites
		// the label with the new total, so both steps are needed.
		this.updateSyncCount();
		this.totalCount = total;
		this.titleView.setText(title);
		this.syncCountView.setText(this.getResources().getString(R.string.dasync) + " " + this.syncedCount + "/" + this.totalCount + " " + this.getResources().getString(R.string.baihatthuong));
		if (!this.syncStatusLoaded) {
			this.syncStatusLoaded = true;
			// A stored status of "true" turns sync on and checks the toggle; setChecked notifies
			// the listener attached in onCreate when the state changes.
			if (OfflineCache.getInstance(this).getSyncStatus(this.folderId).equals("true")) {
				this.syncOn = true;
				this.syncToggle.setChecked(true);
				this.refreshDownloadStatus();
			}
		}

	}

	/**
	 * Each image shows the small playlist placeholder until its URL loads.
	 */
	public final void loadCovers(String url1, String url2, String url3) {
		Glide.with(this).load(url1).placeholder(R.drawable.default_playlist_small).into(this.coverImage1);
		Glide.with(this).load(url2).placeholder(R.drawable.default_playlist_small).into(this.coverImage2);
		Glide.with(this).load(url3).placeholder(R.drawable.default_playlist_small).into(this.coverImage3);
	}

	/**
	 * Recounts before telling the fragment, so the label and the rows are refreshed together.
	 */
	public final void refreshDownloadStatus() {
        Logger.log("checkDownloadStatus");
		this.updateSyncCount();
        Logger.log("updateDownloadStatus");
		if (songFragment != null) {
			this.songFragment.updateDownloadStatus();
		}

	}

	@Override
	public final void refreshDownloads() {
		// Does nothing before onCreate has created the fragment.
		if (songFragment != null) {
			this.songFragment.reload();
		}

	}

	public void onBackPressed() {
		this.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cloud_song_activity);
		AppUtils.trackScreen(this, "CloudSongActivity");
		this.coverImage1 = (SquareImageView) this.findViewById(R.id.cloud_song_activity_img1);
		this.coverImage2 = (SquareImageView) this.findViewById(R.id.cloud_song_activity_img2);
		this.coverImage3 = (SquareImageView) this.findViewById(R.id.cloud_song_activity_img3);
		this.syncLayout = (RelativeLayout) this.findViewById(R.id.syncLayout);
		Intent intent = this.getIntent();
		this.syncCountView = (TextView) this.findViewById(R.id.cloud_song_activity_tv_dasync);
		this.playAllButton = (ImageView) this.findViewById(R.id.cloud_song_activity_playall);
		this.syncToggle = (ToggleButton) this.findViewById(R.id.cloud_song_activity_bntsync);
		this.backButton = (ImageView) this.findViewById(R.id.cloud_song_activity_return);
		this.titleView = (TextView) this.findViewById(R.id.cloud_song_activity_tv_title);
		this.syncToggle.setOnCheckedChangeListener(new CloudSongCheckedListener(this));
		this.playAllButton.setOnClickListener(new CloudSongClickListener(this));
		this.backButton.setOnClickListener(new CloudSongRefreshListener(this));
		// Must be set before the fragment is created and before updateSyncCount queries this
		// folder.
		this.folderId = intent.getStringExtra("STRING_FOLDER_ID");
		if (this.songFragment == null) {
			this.songFragment = CloudSongFragment.newInstance(this.folderId);
		}

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.cloud_song_activity_contentview, this.songFragment);
		transaction.commit();
		// Runs after syncCountView is found and before any total is known, so the label first
		// shows the default total "0".
		this.updateSyncCount();
		// The sync row appears only when the allowSyncCloud setting permits syncing.
		if (AppSettings.getInstance().allowSyncCloud) {
			this.syncLayout.setVisibility(View.VISIBLE);
		} else {
			this.syncLayout.setVisibility(View.GONE);
		}

	}

	public void onEvent(DownloadFinishedEvent event) {
		// Null events are ignored; a finished download refreshes the synced count and the
		// fragment's rows.
		if (event != null) {
            Logger.log("ActionDownloadEvent");
			this.refreshDownloadStatus();
		}

	}

	/**
	 * Null events are ignored; a download handed to the download manager refreshes the sync count
	 * and rows.
	 */
	public void onEvent(DownloadSuccessEvent event) {
		if (event != null) {
            Logger.log("StartDownloadEvent");
			this.refreshDownloadStatus();
		}

	}
}
