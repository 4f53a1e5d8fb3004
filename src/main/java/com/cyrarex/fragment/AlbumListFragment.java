/*
 * Shows the device's albums, read from the MediaStore album table, as a list whose rows open the
 * album detail screen when tapped. The list is reloaded on every resume and whenever a visible
 * VisibilityEvent arrives over EventBus; the fragment only receives events between onStart and
 * onStop. The adapter is created in onViewCreated, which runs before onResume, so the reload there
 * always has an adapter to fill.
 */
package com.cyrarex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.cyrarex.adapter.PlaylistAdapter2;
import com.cyrarex.event.VisibilityEvent;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class AlbumListFragment extends ListFragment {
	private PlaylistAdapter2 adapter;
	/**
	 * Column order matters: loadAlbums reads by index, with 0 as the id, 1 as the album name and 2
	 * as the artist.
	 */
	private static String[] projection = new String[] {
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ARTIST };

	/**
	 * Queries all albums sorted by album name and turns each row into a PlaylistObject. If the
	 * query returns a null cursor, nothing is read and the adapter is left unchanged.
	 */
	private void loadAlbums() {
		ArrayList<PlaylistObject> albums = new ArrayList<PlaylistObject>();

		Cursor cursor = getActivity()
				.getContentResolver()
				.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
						projection, null, null,
						MediaStore.Audio.Media.ALBUM);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					PlaylistObject album = new PlaylistObject();
					album.playlistId = cursor.getString(0);
					album.playlistTitle = cursor.getString(1);
					album.singerName = cursor.getString(2);
					albums.add(album);
				} while (cursor.moveToNext());
			}
			// The adapter is only given a list holding at least one album; with zero rows,
			// whatever it showed before stays on screen.
			if (albums.size() > 0) {
				adapter.setPlaylists(albums);
			}
			cursor.close();
		}
	}

	public void onEvent(VisibilityEvent event) {
		if (event != null) {
			if (event.visible) {
				try {
					loadAlbums();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The row id the adapter reports for the tapped position is what identifies the album to
		// open.
		AppUtils.openAlbumDetail(getActivity(), id);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			loadAlbums();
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
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(getString(R.string.no_album));
		// Bottom padding equal to the ui_mini_bar_height dimension lets the last rows scroll clear
		// of anything drawn over the bottom edge.
		getListView().setPadding(
				0,
				0,
				0,
				(int) getResources().getDimension(R.dimen.ui_mini_bar_height));
		adapter = new PlaylistAdapter2(getActivity());
		setListAdapter(adapter);
	}
}
