/*
 * Lists offline playlists and gives each row listeners that share this adapter's state. A row
 * shows a song count queried from OfflineCache, the title and a Glide-loaded image. A tap opens
 * the playlist, or in add-song mode adds a song to it. In edit mode, delete and edit buttons
 * appear; their listeners store the row in selectedIndex, which the confirm and rename callbacks
 * read later.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.model.PlaylistObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistAdapter3 extends BaseAdapter implements
		ListAdapter {

	/**
	 * Flipped by toggleEditMode; decides whether each row's delete and edit buttons are visible.
	 */
	private boolean editMode = false;

	Context context;
	/**
	 * Package-visible so the click, confirm, rename and refresh helpers can read and change it;
	 * setPlaylists stores the caller's list, not a copy.
	 */
	ArrayList<PlaylistObject> playlists;
	/**
	 * Created by the first delete click and reused for later ones.
	 */
	ConfirmDialog2 confirmDialog;
	private LayoutInflater inflater;
	/**
	 * When true, row taps add a song to the playlist instead of opening it.
	 */
	boolean addSongMode = false;
	/**
	 * Row last chosen for delete or edit; written before a dialog opens and read when it returns.
	 */
	int selectedIndex = 0;
	/**
	 * Resource text shown after the song count on every row.
	 */
	private String songLabel = "";

	public PlaylistAdapter3(Context context) {
		this.context = context;
		if (inflater == null)
			inflater = (LayoutInflater) LayoutInflater.from(context);
		songLabel = this.context.getResources().getString(R.string.baihat);
	}

	/**
	 * Does nothing while no list has been set.
	 */
	public final void clear() {
		if (playlists != null) {
			playlists.clear();
			notifyDataSetChanged();
		}
	}

	public final void setAddSongMode(Boolean addSongMode) {
		this.addSongMode = addSongMode;
	}

	public final void setPlaylists(ArrayList<PlaylistObject> playlists) {
		this.playlists = playlists;
	}

	/**
	 * Returns the new mode; the redraw shows or hides the buttons on every visible row.
	 */
	public final Boolean toggleEditMode() {
		editMode = !editMode;
		notifyDataSetChanged();
		return editMode;
	}

	@Override
	public final int getCount() {
		return playlists == null ? 0 : playlists.size();
	}

	@Override
	public final Object getItem(final int index) {
		return playlists.get(index);
	}

	@Override
	public final long getItemId(final int index) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PlaylistViewHolder4 holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.offline_album_fragment_item, parent, false);
			holder = new PlaylistViewHolder4();
			holder.singer = (TextView) convertView
					.findViewById(R.id.offline_album_fragment_item_singer);
			holder.title = (TextView) convertView
					.findViewById(R.id.offline_album_fragment_item_title);
			holder.image = (ImageView) convertView
					.findViewById(R.id.offline_album_fragment_item_img);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.offline_album_fragment_item_linear);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.offline_album_fragment_item_delete);
			holder.editButton = (ImageView) convertView
					.findViewById(R.id.offline_album_fragment_item_edit);

			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder4) convertView.getTag();
		}

		final PlaylistObject album = playlists.get(position);

		// A null entry leaves the recycled row as it was, old listeners included.
		if (album != null) {
			// Row text is the count, a space, then songLabel, e.g. 12 followed by the label; it is
			// queried each time the row is bound.
			holder.singer.setText(OfflineCache.getInstance(context)
					.countSongsInPlaylist(album.playlistId)
					+ " "
					+ songLabel);

			holder.title.setText(album.playlistTitle);

			Glide.with(context)
					.load(album.playlistImage)
					.placeholder(R.drawable.default_playlist_small)
					.into(holder.image);

			// Listeners are replaced on every bind because a recycled row may now show a different
			// position.
			holder.container
					.setOnClickListener(new PlaylistItemClickListener3(this,
							position));

			// Visibility is set in both branches because recycled rows carry the previous state.
			if (!editMode) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.editButton.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.editButton.setVisibility(View.VISIBLE);
			}

			holder.deleteButton
					.setOnClickListener(new PlaylistDeleteClickListener(this,
							position));

			holder.editButton
					.setOnClickListener(new PlaylistEditClickListener(this,
							position));

		}

		return convertView;
	}
}
