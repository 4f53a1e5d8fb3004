/*
 * Backs a list of folder paths, showing the last path segment as the title and the full path
 * beneath it. Tapping a row opens that folder. Tapping the row's arrow records selectedPosition
 * and shows a shared ActionMenu, whose play, add and delete items FileMenuListener handles. The
 * package-private fields are state shared with the listeners, FileDeleteTask and
 * FileHandlerCallback. setFiles must be called before rows can be bound.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;

import java.util.List;

import vn.cyrarex.nhaccuatui.R;

public final class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List<String> files;
	ActionMenu menu;
	private ActionMenuItem playAction, deleteAction, addAction;
	/**
	 * Stays -1 until a row's arrow is tapped. FileMoreClickListener sets it before the menu opens.
	 */
	int selectedPosition = -1;
	/**
	 * The folder path handed from the delete confirmation to FileDeleteTask.
	 */
	String pendingPath = "";
	/**
	 * Written by FileDeleteTask on its worker thread.
	 */
	Boolean deleteAllowed = true;
	
	/**
	 * The order matters: FileDeleteTask and FileMenuListener read cursor columns by these index
	 * positions.
	 */
	String[] projection = new String[] {
		MediaStore.Audio.Media.DATA, //0
		MediaStore.Audio.Media._ID, //1
		MediaStore.Audio.Media.TITLE, //2
		MediaStore.Audio.Media.DISPLAY_NAME, //3
		MediaStore.Audio.Media.ARTIST //4
	};
	
	/**
	 * Created while the adapter is constructed, so the handler binds to the constructing thread's
	 * Looper and delivers FileDeleteTask results there.
	 */
	Handler handler = new Handler(new FileHandlerCallback(this));

	public FileListAdapter(Context c) {
		context = c;
		if (inflater == null)
			inflater = (LayoutInflater)LayoutInflater.from(context);
		
		menu = new ActionMenu(context, 0);
		
		// The ids 7, 6 and 8 are the values FileMenuListener switches on. Changing one here needs
		// the same change there.
		addAction = new ActionMenuItem(7, null, context.getResources().getDrawable(R.drawable.icon_add));
		deleteAction = new ActionMenuItem(6, null, context.getResources().getDrawable(R.drawable.icon_delete));
		playAction = new ActionMenuItem(8, null, context.getResources().getDrawable(R.drawable.bt_minibar_play));
		
		menu.addItem(playAction);
		menu.addItem(addAction);
		menu.addItem(deleteAction);
		menu.setActionListener(new FileMenuListener(this));
	}

	public final void setFiles(List<String> f) {
		files = f;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return files!=null ? files.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.offline_baihat_fragment_item, parent, false);
			holder = new FileViewHolder();
			holder.singer = (TextView)convertView.findViewById(R.id.base_item_listsong_singer);
			holder.title = (TextView)convertView.findViewById(R.id.base_item_listsong_title);
			holder.linearLayout = (RelativeLayout)convertView.findViewById(R.id.base_item_listsong_linear);
			holder.arrowContainer = (RelativeLayout)convertView.findViewById(R.id.local_list_item_arrow_container);
			
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder)convertView.getTag();
		}
		
		final String localSongPath = files.get(position);
		// Example: "/sdcard/Music/Pop" gives the title "Pop". A path without a slash gives the
		// whole string, because lastIndexOf returns -1. A path ending in "/" gives an empty title.
		String title = localSongPath.substring(localSongPath.lastIndexOf("/")+1, localSongPath.length());
		String singer = localSongPath;
		holder.title.setText(title);
		holder.singer.setText(singer);
		
		// Listeners are rebuilt on every bind, because a recycled view must capture its new
		// position.
		holder.linearLayout.setOnClickListener(new FileItemClickListener(this, position));
		holder.arrowContainer.setOnClickListener(new FileMoreClickListener(this, position));
		
		return convertView;
	}
}
