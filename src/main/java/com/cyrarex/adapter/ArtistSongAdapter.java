/*
 * Shows one row per artist and holds the state its helpers share: the list, the chosen position, a
 * chosen id, the deleting flag, the MediaStore projection and a Handler. Each row's arrow gets a
 * PlaylistMoreClickListener, and the action menu sends choices to ArtistMenuListener. deleteSongs
 * queries and deletes on the calling thread and reports through the handler. startDeleteTask runs
 * PlaylistDeleteTask on a new thread.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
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
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

/**
 * Adapter to display the artists found on the device
 * 
 */
public final class ArtistSongAdapter extends BaseAdapter {
	ArrayList<PlaylistObject> playlists;
	/**
	 * -1 until a row is chosen; the menu listener uses it as the index into playlists.
	 */
	int selectedPosition = -1;
	String selectedId = "";
	/**
	 * Reset to true before each check in deleteSongs, then cleared when one of the artist's songs
	 * is the stream now playing.
	 */
	Boolean deleting = true;
	/**
	 * Readers fetch columns by index, so the order matters: 0 path, 1 id, 2 title, 4 artist. Index
	 * 3 is not read.
	 */
	String[] projection = { MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST };
	/**
	 * A Handler built with a Callback binds to the Looper of the thread that constructs the
	 * adapter. Messages sent from a worker are therefore handled on that thread.
	 */
	Handler handler = new Handler(new PlaylistHandlerCallback(this));
	Context context;
	private LayoutInflater inflater;
	ActionMenu menu;
	private ActionMenuItem addAction;
	private ActionMenuItem deleteAction;
	private ActionMenuItem playAction;

	public ArtistSongAdapter(Context context) {
		this.context = context;
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		// Item ids Menu.NONE + 6, 7 and 8 are the values ArtistMenuListener compares against for
		// delete, add and play. A change here needs the same change there.
		menu = new ActionMenu(context, 0);
		addAction = new ActionMenuItem(Menu.NONE + 7, null, context
				.getResources().getDrawable(R.drawable.icon_add));
		deleteAction = new ActionMenuItem(Menu.NONE + 6, null, context
				.getResources().getDrawable(R.drawable.icon_delete));
		playAction = new ActionMenuItem(Menu.NONE + 8, null, context
				.getResources().getDrawable(R.drawable.bt_minibar_play));

		menu.addItem(playAction);
		menu.addItem(addAction);
		menu.addItem(deleteAction);
		menu.setActionListener(new ArtistMenuListener(this));
	}

	// Deletes all songs of the given artist, unless one of them is currently playing
	void deleteSongs(String artistId) {
		String[] selection = { artistId };
		Cursor c = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Audio.Media.ARTIST_ID + "=?", selection,
				MediaStore.Audio.Media.TITLE);
		ArrayList<SongObject> songs = new ArrayList<SongObject>();
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					SongObject song = new SongObject();
					song.streamURL = c.getString(0);
					song.songId = c.getString(1);
					song.songTitle = c.getString(2);
					song.singerName = c.getString(4);
					songs.add(song);
				} while (c.moveToNext());
			}
			c.close();
		}

		// Refusal is all-or-nothing. With 4 songs and the third playing, nothing is removed and
		// arg1 is 1. With none playing, every file and MediaStore entry is removed and arg1 is 2.
		// No songs sends no message.
		if (songs.size() > 0) {
			deleting = true;
			String currentStreamingUrl = ((BaseFragmentActivity) context).getCurrentStreamUrl();
			Logger.log(currentStreamingUrl);
			for (int i = 0; i < songs.size(); i++) {
				if (currentStreamingUrl.equals(songs.get(i).streamURL)) {
					deleting = false;
					break;
				}
			}

			Message message = new Message();
			if (deleting) {
				message.arg1 = 2;
				for (int i = 0; i < songs.size(); i++) {
					AppUtils.deleteSongFile(context, songs.get(i).streamURL);
					AppUtils.deleteMediaStoreEntry(context, songs.get(i).songId);
				}
			} else
				message.arg1 = 1;

			handler.sendMessage(message);
		}
	}

	void startDeleteTask() {
		new Thread(new PlaylistDeleteTask(this)).start();
	}

	/**
	 * Replacing the list refreshes the view at once; selectedPosition keeps its old value.
	 */
	public void setPlaylists(ArrayList<PlaylistObject> ls) {
		playlists = ls;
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
		PlaylistViewHolder3 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.offline_baihat_fragment_item, parent, false);
			holder = new PlaylistViewHolder3();
			holder.singer = (TextView) convertView
					.findViewById(R.id.base_item_listsong_singer);
			holder.title = (TextView) convertView
					.findViewById(R.id.base_item_listsong_title);
			holder.linearLayout = (RelativeLayout) convertView
					.findViewById(R.id.base_item_listsong_linear);
			holder.arrowContainer = (RelativeLayout) convertView
					.findViewById(R.id.local_list_item_arrow_container);
			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder3) convertView.getTag();
		}
		PlaylistObject playlist = playlists.get(position);
		holder.title.setText(playlist.playlistTitle);
		// Artist rows show only the title line.
		holder.singer.setVisibility(View.GONE);
		// Listeners are rebuilt on every bind so that a recycled row reports its current position,
		// not the position it was first created for.
		holder.linearLayout.setOnClickListener(new PlaylistItemClickListener2 (this, position));
		holder.arrowContainer.setOnClickListener(new PlaylistMoreClickListener(this, position));
		return convertView;
	}
}
