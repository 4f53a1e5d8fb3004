package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.dialog.ProgressDialogFragment;
import com.cyrarex.fragment.OfflinePlaylistFragment;
import com.cyrarex.fragment.OfflineSongFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * Downloaded music. STATUS_MUSIC_OWNER 10 lists the songs of the offline album ID_ALBUM_OFFLINE
 * ("1" or "" for all downloads), 11 lists the offline playlists, and 16 lists them in add-song
 * mode, where a tap adds the pending song to the playlist.
 */
public class OfflineActivity extends BaseFragmentActivity {

	private TextView titleText;
	View leftButton;
	private View addButton;
	private View noDataView;
	private ProgressDialogFragment progressDialog;

	private int status;
	private String albumId;
	/**
	 * The playlist list, while it is shown.
	 */
	OfflinePlaylistFragment listFragment;
	private OfflineSongFragment songFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_activity);

		Intent intent = getIntent();
		status = intent.getIntExtra("STATUS_MUSIC_OWNER", 10);
		albumId = intent.getStringExtra("ID_ALBUM_OFFLINE");
		if (albumId == null) {
			albumId = "";
		}

		titleText = (TextView) findViewById(R.id.title_bar_title);
		leftButton = findViewById(R.id.offline_activity_bnt_edit);
		addButton = findViewById(R.id.offline_activity_bnt_add);
		noDataView = findViewById(R.id.offline_album_fragment_linear_no_data);

		leftButton.setOnClickListener(new OfflineBackgroundToggleListener(this));
		addButton.setOnClickListener(new OfflineSyncListener(this));
		noDataView.setOnClickListener(new OfflineReloadListener(this));
		findViewById(R.id.offline_album_fragment_bnt_add).setOnClickListener(new OfflineRefreshListener(this));

		if (status == 11 || status == 16) {
			selectTab(1);
		} else {
			selectTab(0);
		}
	}

	/**
	 * Page 0 shows the songs of albumId, page 1 the offline playlists.
	 */
	public final void selectTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		noDataView.setVisibility(View.GONE);
		if (index == 0) {
			// Leaving the playlists shows all downloads.
			if (status != 10) {
				status = 10;
				albumId = "1";
			}
			listFragment = null;
			songFragment = OfflineSongFragment.newInstance(albumId);
			transaction.replace(R.id.offline_song_activit_content_view, songFragment);
			leftButton.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
			if (albumId.length() > 0 && !"1".equals(albumId)) {
				titleText.setText(OfflineCache.getInstance(this).getPlaylistTitle(albumId));
			} else {
				titleText.setText(R.string.baihat);
			}
		} else {
			songFragment = null;
			listFragment = OfflinePlaylistFragment.newInstance(status == 16);
			transaction.replace(R.id.offline_song_activit_content_view, listFragment);
			leftButton.setBackgroundResource(R.drawable.bt_detail_left_nor);
			// Playlists are renamed and deleted only from the plain list.
			leftButton.setVisibility(status == 16 ? View.GONE : View.VISIBLE);
			addButton.setVisibility(View.VISIBLE);
			titleText.setText(status == 16 ? R.string.lbl_add_to_playlist : R.string.playlist);
		}
		transaction.commit();
	}

	/**
	 * Called by the song list each time it loads; an empty list offers to add songs. The title of
	 * an album keeps its name.
	 */
	public final void setSongCount(int count) {
		if (songFragment != null) {
			songFragment.updateNoDataVisibility(count);
		}
		if (albumId.length() == 0 || "1".equals(albumId)) {
			titleText.setText(getString(R.string.baihat) + " (" + count + ")");
		}
	}

	/**
	 * Called by the playlist list each time it loads; with no playlist the create prompt shows.
	 */
	public final void setPlaylistCount(int count) {
		if (status != 16) {
			titleText.setText(getString(R.string.playlist) + " (" + count + ")");
		}
		noDataView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * After a playlist is created.
	 */
	public final void reloadPlaylists() {
		refreshPlaylists();
	}

	/**
	 * After a playlist is renamed.
	 */
	public final void refreshPlaylists() {
		if (listFragment != null) {
			listFragment.refreshPlaylists();
		}
	}

	/**
	 * After a song is deleted, so the count follows.
	 */
	public final void refreshSongs() {
		if (songFragment != null) {
			songFragment.refresh();
		}
	}

	final void refresh() {
		refreshSongs();
		refreshPlaylists();
	}

	public final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment();
			progressDialog.show(getSupportFragmentManager(), "progress_dialog");
		}
	}

	/**
	 * DeletePlaylistThread calls this from its own thread, so the dialog is closed on the UI
	 * thread.
	 */
	public final void hideProgress() {
		runOnUiThread(new OfflineProgressHideRunnable(this));
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismissAllowingStateLoss();
			progressDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
