/*
 * Binds SongObject rows that show title, singer, a formatted listen count, optional MV and karaoke
 * icons and an optional rank number. The constructor builds one ActionMenu that all rows share.
 * SongArrowClickListener stores the tapped position in selectedPosition and shows the menu, and
 * SongMenuHandler then reads songs and selectedPosition to act on that song. Row taps go to
 * SongRowClickListener, which uses sourceName to decide between playing the whole list and playing
 * a single song. songs starts as null and is created by the first call to add, addAll or setData.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class SongListAdapter3 extends BaseAdapter implements ListAdapter {
	
	/**
	 * Package-private so the row, arrow and menu listeners can reach context and songs directly.
	 */
	Context context;
	ArrayList<SongObject> songs;
	
	private LayoutInflater inflater;
	
	/**
	 * Written by SongArrowClickListener just before the menu opens and read by SongMenuHandler; it
	 * keeps its last value between menu uses.
	 */
	int selectedPosition = 0;
	
	/**
	 * When showRank is true, each row shows a two-digit rank taken from its position.
	 */
	private boolean showRank = false, showArrow = true;
	
	/**
	 * Empty means a row tap plays only that song; a non-empty name makes a tap play the whole list
	 * from that row and becomes AppSettings.playSource.
	 */
	String sourceName = "";
	
	/**
	 * 30 dp in pixels, the room kept for one trailing icon; largeMargin, 60 dp, is kept for two.
	 */
	private int smallMargin;
	
	private int largeMargin;
	
	/**
	 * Indexed by position for the first ranks. The last entry colours every later rank, so rank 1
	 * is red, ranks 2 and 3 are orange, and rank 4 and below are grey.
	 */
	private int[] rankColors = {R.color.red_top20, R.color.orange_top20, R.color.orange_top20, R.color.grey_top20};
	
	/**
	 * Package-private because SongArrowClickListener shows it.
	 */
	ActionMenu popupMenu;
	
	private ActionMenuItem likeItem, downloadItem, shareItem, addPlaylistItem;
	
	public SongListAdapter3(Context context){
		this.context = context;
		smallMargin = AppUtils.dpToPx(30, context);
		largeMargin = AppUtils.dpToPx(60, context);
		
		if(this.inflater == null){
			this.inflater = LayoutInflater.from(context);
		}
		
		// action ids: 0 download, 3 like, 4 share, 5 add to playlist
		popupMenu = new ActionMenu(context, 0);
		likeItem = new ActionMenuItem(3, null, context.getResources().getDrawable(R.drawable.menu_like));
		downloadItem = new ActionMenuItem(0, null, context.getResources().getDrawable(R.drawable.icon_download));
		shareItem = new ActionMenuItem(4, null, context.getResources().getDrawable(R.drawable.menu_shared));
		addPlaylistItem = new ActionMenuItem(5, null, context.getResources().getDrawable(R.drawable.icon_add_playlist));
		
		// The order of these calls is the order of the menu. The download item is present only
		// when allowDownload is set, so positions shift; the handler therefore keys on item ids,
		// not on positions.
		popupMenu.addItem(addPlaylistItem);
		popupMenu.addItem(likeItem);
		// Read only once, at construction, so changing allowDownload later does not change the
		// menu of an existing adapter.
		if(AppSettings.getInstance().allowDownload){
			popupMenu.addItem(downloadItem);
		}
		popupMenu.addItem(shareItem);
		
		// The handler holds this adapter, so it sees list changes made after construction.
		popupMenu.setActionListener(new SongMenuHandler(SongListAdapter3.this));
	}
	
	/**
	 * Does not call notifyDataSetChanged; add does not either, so callers must refresh the view
	 * after using them.
	 */
	public void clear(){
		if(songs != null){
			this.songs.clear();
		}
	}
	
	public void add(SongObject song){
		if(songs == null){
			songs = new ArrayList<SongObject>();
		}
		
		songs.add(song);
	}
	
	/**
	 * The Boolean is unboxed, so passing null throws NullPointerException.
	 */
	public void setShowRank(Boolean showRank){
		this.showRank = showRank;
	}
	
	public void setSourceName(String name){
		this.sourceName = name;
	}
	
	/**
	 * Appends to the adapter's own list and refreshes; a null argument throws
	 * NullPointerException.
	 */
	public void addAll(ArrayList<SongObject> alls){
		if(songs == null){
			songs = new ArrayList<SongObject>();
		}
		
		this.songs.addAll(alls);
		
		notifyDataSetChanged();
	}
	
	/**
	 * The given items are copied into the adapter's own list, so later changes to the caller's
	 * list do not show up here.
	 */
	public void setData(ArrayList<SongObject> lists){
		if(songs == null){
			songs = new ArrayList<SongObject>();
		}
		
		this.songs.clear();
		songs.addAll(lists);
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero until the first data has been added.
		return songs != null ? songs.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Has no null guard, unlike getCount, so it can only be called after data exists.
		return songs.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder4 holder;
		if(convertView == null){
			// Inflated against the parent without attaching it, so the row keeps the layout params
			// declared in XML.
			convertView = inflater.inflate(R.layout.item_song, parent, false);
			
			holder = new SongViewHolder4();
			holder.numberView = (TextView) convertView.findViewById(R.id.base_item_listsong_number);
			holder.listenView = (TextView) convertView.findViewById(R.id.base_item_listsong_listen);
			holder.singerView = (TextView) convertView.findViewById(R.id.base_item_listsong_singer);
			holder.titleView = (TextView) convertView.findViewById(R.id.base_item_listsong_title);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.base_item_listsong_linear);
			holder.arrowContainer = (RelativeLayout) convertView.findViewById(R.id.local_list_item_arrow_container);
			holder.iconsLayout = (LinearLayout) convertView.findViewById(R.id.layout_icons);
			holder.mvImage = (ImageView) convertView.findViewById(R.id.mv_img);
			holder.karaokeImage = (ImageView) convertView.findViewById(R.id.img_karaoke);
			convertView.setTag(holder);
		}else{
			holder = (SongViewHolder4) convertView.getTag();
		}
		
		// Guards against a position past the end, e.g. after clear without a refresh; such a row
		// is returned with its earlier content.
		if(songs != null && position < songs.size()){
			SongObject song = songs.get(position);
			if(song != null){
				holder.titleView.setText(song.songTitle);
				holder.singerView.setText(song.singerName);
				holder.listenView.setText(TrackingUtils.formatCount(song.listened));
				
				// Counts the visible icons, from 0 to 2, to choose how much room to keep at the
				// end of the title.
				int iconsCount = 0;
				
				if(!TextUtils.isEmpty(song.VideoKey)){
					holder.mvImage.setVisibility(View.VISIBLE);
					iconsCount++;
				}else{
					holder.mvImage.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(song.karaokeVideoKey)){
					holder.karaokeImage.setVisibility(View.VISIBLE);
					iconsCount++;
				}else{
					holder.karaokeImage.setVisibility(View.GONE);
				}
				
				// shift the icons over the end of the title by the width they need
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iconsLayout.getLayoutParams();
				// Example with one icon: the title gets right padding of smallMargin (30 dp) and
				// the icon strip gets a left margin of -30 dp, so it sits inside that padding.
				// With two icons, 60 dp is used the same way.
				switch (iconsCount) {
				case 1:
					holder.titleView.setPadding(0, 0, smallMargin, 0);
					params.setMargins(-smallMargin, 0, 0, 0);
					holder.iconsLayout.setLayoutParams(params);
					break;
				case 2:
					holder.titleView.setPadding(0, 0, largeMargin, 0);
					params.setMargins(-largeMargin, 0, 0, 0);
					holder.iconsLayout.setLayoutParams(params);
					break;
				// No icons: both values are reset to zero, since a recycled row may still carry
				// the values from an earlier bind.
				default:
					holder.titleView.setPadding(0, 0, 0, 0);
					params.setMargins(0, 0, 0, 0);
					holder.iconsLayout.setLayoutParams(params);
					break;
				}
				
				// New listeners on each bind, because a recycled row now stands for a different
				// position and song.
				holder.rowLayout.setOnClickListener(new SongRowClickListener(SongListAdapter3.this, position, song));
				
				holder.arrowContainer.setOnClickListener(new SongArrowClickListener(SongListAdapter3.this, position));
				
				if(!showArrow){
					holder.arrowContainer.setVisibility(View.GONE);
				}else{
					holder.arrowContainer.setVisibility(View.VISIBLE);
				}
				
				if(this.showRank){
					String value = "";
					// Pads to two digits: position 0 gives "01", position 8 gives "09", position 9
					// gives "10".
					if(position < 9){
						value = "0" + (position + 1);
					}else{
						value = "" + (position + 1);
					}
					holder.numberView.setVisibility(View.VISIBLE);
					holder.numberView.setText(value);
					// Positions 0 to 3 index rankColors directly; every later position uses index
					// 3.
					if(position < 4){
						holder.numberView.setBackgroundColor(context.getResources().getColor(rankColors[position]));
					}else{
						holder.numberView.setBackgroundColor(context.getResources().getColor(rankColors[3]));
					}
				}
			}
		}
		return convertView;
	}
}
