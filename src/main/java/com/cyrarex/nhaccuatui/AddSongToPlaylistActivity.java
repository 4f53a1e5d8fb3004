/*
 * Hosts an ActionFragment for the album ID passed in the launching intent and forwards refresh,
 * index and reload requests to it. Each forwarder does nothing until onCreate has created the
 * fragment.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cyrarex.fragment.ActionFragment;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class AddSongToPlaylistActivity extends FragmentActivity {
	private String albumId;
	private ActionFragment fragment;

	public AddSongToPlaylistActivity() {
		// Placeholder until onCreate reads the intent extra.
		this.albumId = "";
	}

	public final void refreshFragment() {
		if (this.fragment != null) {
			this.fragment.refresh();
		}

	}

	public final void setFragmentIndex(int index) {
		if (this.fragment != null) {
			this.fragment.setIndex(index);
		}

	}

	public final void reloadFragment() {
		if (this.fragment != null) {
			this.fragment.reload();
		}

	}

	/**
	 * Ends the activity on back regardless of any fragment state.
	 */
	public void onBackPressed() {
		this.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_song_to_playlist_activity);
        Logger.log("onCreate");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with extras. If the ID_ADD_ALBUM_OFFLINE key is missing, albumId becomes null.
        Bundle extras = this.getIntent().getExtras();
        this.albumId = extras.getString("ID_ADD_ALBUM_OFFLINE");
        this.fragment = ActionFragment.newInstance(this.albumId);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container.
        transaction.replace(R.id.add_song_to_playlist_content, this.fragment);
        transaction.commit();
    }
}
