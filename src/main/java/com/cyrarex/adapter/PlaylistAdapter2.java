/*
 * Lists albums and holds the state its helpers share: the list, the chosen position, the id picked
 * for deletion, the deleting flag, the MediaStore projection and a Handler. Tapping a row opens
 * its album detail. Tapping its arrow stores the position and shows the menu, and
 * PlaylistMenuListener carries out the choice. Deletion passes from AlbumDeleteConfirmListener to
 * AlbumSongsDeleteTask on a worker, then to DeleteResultHandler on the handler's thread.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;
import com.cyrarex.model.PlaylistObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Adapter to display album info
 * 
 */
public final class PlaylistAdapter2 extends BaseAdapter {
	ArrayList<PlaylistObject> playlists;
	/**
	 * -1 until an arrow is tapped. The menu, the confirm listener and DeleteResultHandler's
	 * removal all index playlists with it.
	 */
	int selectedPosition = -1;
	/**
	 * Written by AlbumDeleteConfirmListener before the worker starts; an empty value makes the
	 * task do nothing.
	 */
	String selectedId = "";
	/**
	 * Written on the worker thread; false when one of the album's songs is playing.
	 */
	Boolean deleting = true;
	String[] projection = { MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST };
	/**
	 * Bound to the constructing thread's Looper, so DeleteResultHandler runs there even though the
	 * task sends from a worker.
	 */
	Handler handler = new Handler(new DeleteResultHandler(this));
	Context context;

	private LayoutInflater inflater;
	ActionMenu menu;
	private ActionMenuItem addAction;
	private ActionMenuItem deleteAction;
	private ActionMenuItem playAction;

	public PlaylistAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Ids Menu.NONE + 6, 7 and 8 are delete, add and play, as PlaylistMenuListener checks
		// them.
		menu = new ActionMenu(context, 0);
		addAction = new ActionMenuItem(Menu.NONE + 7, null,
				context.getResources().getDrawable(R.drawable.icon_add));
		deleteAction = new ActionMenuItem(Menu.NONE + 6, null, context
				.getResources().getDrawable(R.drawable.icon_delete));
		playAction = new ActionMenuItem(Menu.NONE + 8, null, context
				.getResources().getDrawable(R.drawable.bt_minibar_play));

		menu.addItem(playAction);
		menu.addItem(addAction);
		menu.addItem(deleteAction);

		menu.setActionListener(new PlaylistMenuListener(this));
	}

	public void setPlaylists(ArrayList<PlaylistObject> list) {
		playlists = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return playlists != null ? playlists.size() : 0;
	}

	public Object getItem(int arg0) {
		return playlists.get(arg0);
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PlaylistViewHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.offline_baihat_fragment_item, parent, false);
			holder = new PlaylistViewHolder2();
			holder.singer = (TextView) convertView
					.findViewById(R.id.base_item_listsong_singer);
			holder.title = (TextView) convertView
					.findViewById(R.id.base_item_listsong_title);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.base_item_listsong_linear);
			holder.arrowContainer = (RelativeLayout) convertView
					.findViewById(R.id.local_list_item_arrow_container);
			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder2) convertView.getTag();
		}
		PlaylistObject playlist = playlists.get(position);
		holder.title.setText(playlist.playlistTitle);
		holder.singer.setText(playlist.singerName);
		// Fresh listeners on each bind keep a recycled row tied to its current position.
		holder.container.setOnClickListener(new PlaylistItemClickListener (this, position));
		holder.arrowContainer.setOnClickListener(new PlaylistArrowClickListener(this, position));
		return convertView;
	}
}
