/*
 * Shows offline songs with a #, A–Z fast-scroll index and a menu on each row. Rows show title,
 * singer and a lossless marker for .flac streams. A tap plays the list from that row; the arrow
 * stores selectedPosition and opens the shared ActionMenu, whose items SongMenuListener2 handles.
 * setPlaylistId links the list to a playlist, which playSong records as playing.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class SongListAdapter2 extends BaseAdapter implements SectionIndexer {

	/**
	 * One menu built in the constructor serves every row; selectedPosition says which row it acts
	 * on.
	 */
	ActionMenu actionMenu;
	Context context;
	private ActionMenuItem addMenuItem;
	/**
	 * Section labels: index 0 is "#" for titles starting with a digit, and indexes 1 to 26 are A
	 * to Z.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private Boolean arrowVisible = true;
	private ActionMenuItem deleteMenuItem;
	private LayoutInflater inflater;
	/**
	 * Row whose arrow was tapped last; -1 before any tap.
	 */
	int selectedPosition = -1;
	ArrayList<SongObject> songs;
	/**
	 * Empty means no playlist, so playSong leaves AppSettings.playingPlaylistId unchanged.
	 */
	String playlistId = "";

	public SongListAdapter2(Context context) {
		this.context = context;
		if (inflater == null)
			inflater = (LayoutInflater) LayoutInflater.from(this.context);

		// Ids 7 (add) and 6 (delete) are the values SongMenuListener2 compares against.
		actionMenu = new ActionMenu(context, 0);
		addMenuItem = new ActionMenuItem(7, null, this.context.getResources()
				.getDrawable(R.drawable.icon_add));
		deleteMenuItem = new ActionMenuItem(6, null, this.context.getResources()
				.getDrawable(R.drawable.icon_delete));
		actionMenu.addItem(addMenuItem);
		actionMenu.addItem(deleteMenuItem);
		actionMenu.setActionListener(new SongMenuListener2(this));
	}

	private SongObject getSong(int position) {
		return this.songs.get(position);
	}

	/**
	 * Recording the playlist id lets PlaylistDeleteConfirmListener2 refuse to delete the playlist
	 * being played; the whole list and the start index go to the activity.
	 */
	public final void playSong(final int position) {
		if (!TextUtils.isEmpty(this.playlistId))
			AppSettings.getInstance().playingPlaylistId = this.playlistId;

		if (this.songs != null)
			((BaseFragmentActivity) this.context).playSongs(this.songs,
					position);
	}

	public final void setPlaylistId(String playlistId) {
		this.playlistId = playlistId;
	}

	public final void setSongs(ArrayList<SongObject> songs) {
		this.songs = songs;
	}

	@Override
	public final int getCount() {
		return this.songs != null ? this.songs.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return getSong(position);
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final int getPositionForSection(int section) {
		// Returns the first song whose first title character AppUtils.matchesPrefix pairs with the
		// section's character. If no song matches, earlier sections are tried down to "#", then 0
		// is returned. Example: section 3 ("C") with no C titles but a B title at row 4 returns 4.
		// Any exception, such as charAt on an empty title, also gives 0.
		int position;
		try {
			// walk back from the section to the first one that has a matching song
			for (; section >= 0; section--) {
				for (position = 0; position < getCount(); position++) {
					// For "#", each digit from 0 to 9 is tried against the title's first
					// character.
					if (section == 0) {
						// section "#" matches titles starting with a digit
						for (int digit = 0; digit <= 9; digit++) {
							if (AppUtils.matchesPrefix(
									String.valueOf(getSong(position).songTitle
											.charAt(0)), String.valueOf(digit))) {
								return position;
							}
						}
					} else if (AppUtils.matchesPrefix(
							String.valueOf(getSong(position).songTitle.charAt(0)),
							String.valueOf(this.alphabet.charAt(section)))) {
						return position;
					}
				}
			}
			position = 0;
		} catch (Exception ex) {
			position = 0;
		}
		return position;
	}

	@Override
	public final int getSectionForPosition(final int position) {
		return 0;
	}

	/**
	 * Builds the 27 one-character labels from alphabet on each call.
	 */
	@Override
	public final Object[] getSections() {
		String[] sections = new String[this.alphabet.length()];
		for (int i = 0;; i++) {
			if (i >= this.alphabet.length())
				return sections;
			sections[i] = String.valueOf(this.alphabet.charAt(i));
		}

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder3 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.offline_baihat_fragment_item, parent, false);
			holder = new SongViewHolder3();

			holder.singer = (TextView) convertView.findViewById(R.id.base_item_listsong_singer);
            holder.title = (TextView) convertView.findViewById(R.id.base_item_listsong_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.base_item_listsong_linear);
            holder.arrowContainer = (RelativeLayout) convertView.findViewById(R.id.local_list_item_arrow_container);
            holder.losslessIcon = convertView.findViewById(R.id.img_lossless);
			convertView.setTag(holder);
		} else {
			holder = (SongViewHolder3) convertView.getTag();
		}
		final SongObject song = songs.get(position);
        // getStreamURL must not return null; e.g. "a.flac" shows the marker, while "a.mp3" hides
        // it.
        boolean isLossless = song.getStreamURL().endsWith(".flac");
		holder.losslessIcon.setVisibility(isLossless ? View.VISIBLE : View.GONE);
		holder.title.setText(song.songTitle);
		holder.singer.setText(song.singerName);
		// Listeners are replaced on every bind so a recycled row acts on its new position.
		holder.container.setOnClickListener(new SongItemClickListener2(this, position));
		holder.arrowContainer.setOnClickListener(new SongMoreClickListener2(this, position));
		if (arrowVisible)
			holder.arrowContainer.setVisibility(View.VISIBLE);
		else
			holder.arrowContainer.setVisibility(View.GONE);
		return convertView;
	}

}
