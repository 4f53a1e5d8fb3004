/*
 * Shows playlists as rows with a title and a cover image loaded through Glide, with a placeholder
 * drawable. setPlaylists replaces the list and refreshes it. getPlaylistId maps a row position
 * back to that playlist's id.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.PlaylistObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistAdapter extends BaseAdapter implements ListAdapter {
	private ArrayList<PlaylistObject> playlists;
	private Context context;
	private LayoutInflater inflater;

	public PlaylistAdapter(Context con) {
		context = con;
		if (inflater == null) {
			inflater = LayoutInflater.from(con);
		}
	}

	/**
	 * A position past the end returns an empty string instead of throwing, but playlists must
	 * already be set.
	 */
	public final String getPlaylistId(int position) {
		return position < playlists.size() ? playlists.get(position).playlistId : "";
	}

	public final void setPlaylists(ArrayList<PlaylistObject> playlists) {
		this.playlists = playlists;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows.
		return playlists == null ? 0 : playlists.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.playlists.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final PlaylistViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_album_thiet_bi_add_to_playlist_item, null);
			holder = new PlaylistViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.offline_album_fragment_item_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.offline_album_fragment_item_img);
			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder) convertView.getTag();
		}
		// update holder info of this object
		PlaylistObject playlist = this.playlists.get(position);
		// For a null entry the recycled row keeps its previous title and image.
		if (playlist != null) {
			holder.titleView.setText(playlist.playlistTitle);
			// The placeholder drawable is shown in the image view while the cover loads.
			Glide.with(context).load(playlist.playlistImage)
				.placeholder(R.drawable.default_playlist_small).into(holder.imageView);
		}
		return convertView;
	}
}
