/*
 * Backs a list of SongObjects. Each row shows the title, the singer and a lossless marker for
 * paths ending in ".flac". Tapping a row plays the whole list from that song. Tapping the row's
 * arrow stores selectedPosition and opens a shared add/delete menu that SongMenuListener handles.
 * As a SectionIndexer over "#" and A to Z, it lets a fast scroller jump to the first title
 * starting with a given character. songs, selectedPosition, selectedSong, menu and deleteDialog
 * are shared with the listener classes in this package.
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
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class SongListAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
	Context context;
	ArrayList<SongObject> songs;
	
	private ActionMenuItem deleteAction, addAction;
	
	ConfirmDialog2 deleteDialog;
	ActionMenu menu;
	/**
	 * Stays -1 until SongMoreClickListener sets it. The menu and the delete confirmation read it.
	 */
	int selectedPosition = -1;
	SongObject selectedSong;
	
	private String lastQuery = "";

	public SongListAdapter(Context c) {
		context = c;
		if (inflater == null)
			inflater = (LayoutInflater)LayoutInflater.from(context);
		
		menu = new ActionMenu(context, 0);
		
		// Ids 7 and 6 are the values SongMenuListener compares against.
		addAction = new ActionMenuItem(7, null, context.getResources().getDrawable(R.drawable.icon_add));
		deleteAction = new ActionMenuItem(6, null, context.getResources().getDrawable(R.drawable.icon_delete));
		
		menu.addItem(addAction);
		menu.addItem(deleteAction);
		menu.setActionListener(new SongMenuListener(this));
	}
	
	private SongObject getSong(int position){
		return songs.get(position);
	}

	/**
	 * Clears, in place, the list object passed to setSongs, so the caller's list empties too. Does
	 * nothing before setSongs.
	 */
	public final void clear(){
		if (songs != null){
			songs.clear();
			notifyDataSetChanged();
		}
	}
	
	public final void playSongAt(int position){
		// A non-empty lastQuery is stored as the search keyword. Then playingPlaylistId is cleared
		// and the activity plays the list from position.
		if (!TextUtils.isEmpty(lastQuery))
			AppSettings.getInstance().searchKeyword = lastQuery;
		AppSettings.getInstance().playingPlaylistId = "";
		if (songs != null){
			((BaseFragmentActivity)context).playSongs(songs, position);
		}
	}
	
	public final void setSongs(ArrayList<SongObject> s) {
		songs = s;
		notifyDataSetChanged();
	}
	
	/**
	 * Does nothing for a null or empty list. Otherwise it plays from index 0 and then opens the
	 * player screen.
	 */
	public final void playAll() {
		if( songs != null ){
			if(songs.size() > 0){
				AppSettings.getInstance().playingPlaylistId = "";
				((BaseFragmentActivity)context).playSongs(songs, 0);
				AppUtils.openPlayer(context);
			}
		}
	}

	@Override
	public final int getCount() {
		return songs!=null?songs.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return getSong(position);
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0;
	}
	
	/**
	 * Section 0 is "#" and sections 1 to 26 are A to Z. getSections and getPositionForSection both
	 * index into this string.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	@Override
	public final int getPositionForSection(int sectionIndex) {
		int posInList = 0;
		try {
			// section 0 ("#") matches titles starting with a digit
			for (int pos = sectionIndex; pos >= 0; pos--) {
				for (int j = 0; j < getCount(); j++) {
					if (pos == 0) {
						// Digits 0 to 9 are all tried for each row in turn, so the first row
						// starting with any digit wins.
						for (int k = 0; k <= 9; k++) {
							if (AppUtils.matchesPrefix(
									String.valueOf(songs.get(j).songTitle.charAt(0)),
									String.valueOf(k))) {
								posInList = j;
								return posInList;
							}
						}
					} else {
						if (AppUtils.matchesPrefix(String.valueOf(songs.get(j).songTitle.charAt(0)),
								String.valueOf(alphabet.charAt(pos)))) {
							posInList = j;
							return posInList;
						}
					}
				}
			}
		} catch (Exception e){}
		return posInList;
	}

	@Override
	public final int getSectionForPosition(int sectionIndex) {
		return 0;
	}

	@Override
	public final Object[] getSections() {
		// Builds one single-character string per alphabet entry: 27 sections, from "#" to "Z".
		String[] chars = new String[alphabet.length()];
		for (int i = 0; i < alphabet.length(); i++) {
			chars[i] = String.valueOf(alphabet.charAt(i));
		}
		return chars;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		SongViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.offline_baihat_fragment_item, parent, false);
			holder = new SongViewHolder2();
			holder.singer = (TextView)convertView.findViewById(R.id.base_item_listsong_singer);
			holder.title = (TextView)convertView.findViewById(R.id.base_item_listsong_title);
			holder.linearLayout = (RelativeLayout)convertView.findViewById(R.id.base_item_listsong_linear);
			holder.arrowContainer = (RelativeLayout)convertView.findViewById(R.id.local_list_item_arrow_container);
			holder.lossless = convertView.findViewById(R.id.img_lossless);
			
			convertView.setTag(holder);
		} else {
			holder = (SongViewHolder2)convertView.getTag();
		}
		
		SongObject song = songs.get(position);
		// The suffix test is case-sensitive: "song.flac" shows the marker, but "song.FLAC" does
		// not.
		holder.lossless.setVisibility(song.getStreamURL().endsWith(".flac") ? View.VISIBLE : View.GONE);
		holder.title.setText(song.songTitle);
		holder.singer.setText(song.singerName);
		
		// New listeners capture the current position, because a recycled view would otherwise keep
		// its old ones.
		holder.linearLayout.setOnClickListener(new SongItemClickListener(this, position));
		holder.arrowContainer.setOnClickListener(new SongMoreClickListener(this, position));
		
		return convertView;
	}
    
}
