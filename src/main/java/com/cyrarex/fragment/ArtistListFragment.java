/*
 * Shows the device's artists, read from the MediaStore artist table, as a list whose rows open the
 * artist detail screen when tapped. The same load runs on every resume and on each visible
 * VisibilityEvent posted over EventBus, which the fragment only receives between onStart and
 * onStop. Each artist is carried in a PlaylistObject, with the artist name in playlistTitle.
 */
package com.cyrarex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.cyrarex.adapter.ArtistSongAdapter;
import com.cyrarex.event.VisibilityEvent;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class ArtistListFragment extends ListFragment {
	private ArtistSongAdapter adapter;
	/**
	 * loadArtists reads these by index: 0 is the id and 1 is the artist name.
	 */
	private static String[] projection = new String[] {
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST };

	/**
	 * Builds one PlaylistObject per artist row, sorted by artist name; singerName is left unset
	 * because the artist name is already the title.
	 */
	private void loadArtists() {
		ArrayList<PlaylistObject> artists = new ArrayList<PlaylistObject>();

		Cursor cursor = getActivity()
				.getContentResolver()
				.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
						projection, null, null,
						MediaStore.Audio.Media.ARTIST);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					PlaylistObject artist = new PlaylistObject();
					artist.playlistId = cursor.getString(0);
					artist.playlistTitle = cursor.getString(1);
					artists.add(artist);
				} while (cursor.moveToNext());
			}
			// With zero rows the adapter keeps its previous list; a null cursor skips both reading
			// and closing.
			if (artists.size() > 0) {
				adapter.setPlaylists(artists);
			}
			cursor.close();
		}
	}

	public void onEvent(VisibilityEvent event) {
		if (event != null) {
			if (event.visible) {
				try {
					loadArtists();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		AppUtils.openArtistDetail(getActivity(), id);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			loadArtists();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// Here the fragment is unregistered before super.onStop runs, so no event reaches it once
		// stopping has begun.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(getString(R.string.no_artist));
		getListView().setPadding(
				0,
				0,
				0,
				(int) getResources().getDimension(R.dimen.ui_mini_bar_height));
		// Created here, before onResume, so the first load has an adapter to fill.
		adapter = new ArtistSongAdapter(getActivity());
		setListAdapter(adapter);
	}
}
