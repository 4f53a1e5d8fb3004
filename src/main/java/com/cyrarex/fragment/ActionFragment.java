package com.cyrarex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.AddSongToPlaylistAdapter;
import com.cyrarex.model.SongObject;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

/**
 * Lists the songs on the device with a check box each, so the checked ones can be added to the
 * offline playlist albumId. Hosted by AddSongToPlaylistActivity.
 */
public final class ActionFragment extends Fragment {

	/**
	 * Receives clicks on the add button.
	 */
	public interface OwnerListener {
		void onOwnerClick();
	}

	private String albumId = "";
	private TextView countText;
	ImageView checkBox;
	/**
	 * True while every song is checked; CheckboxClickListener toggles it.
	 */
	boolean checked = false;
	AddSongToPlaylistAdapter adapter;
	/**
	 * The add button hands its click to this listener, which adds the checked songs.
	 */
	OwnerListener ownerListener = new AddCheckedSongsListener(this);

	public static ActionFragment newInstance(String albumId) {
		ActionFragment fragment = new ActionFragment();
		fragment.albumId = albumId;
		return fragment;
	}

	/**
	 * Loads every music file of the device; each song is marked for the playlist albumId, as
	 * PlaylistItemClickListener3 does for a single device song.
	 */
	private ArrayList<SongObject> loadDeviceSongs() {
		ArrayList<SongObject> songs = new ArrayList<SongObject>();
		String[] projection = new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST };
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
				"upper(" + MediaStore.Audio.Media.TITLE + ") ASC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					SongObject song = new SongObject();
					song.streamURL = cursor.getString(0);
					song.songId = cursor.getString(1);
					song.songKey = song.songId;
					song.songTitle = cursor.getString(2);
					song.singerName = cursor.getString(3);
					song.PlaylistID = albumId;
					song.Status = 2;
					songs.add(song);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return songs;
	}

	/**
	 * Called when some songs are unchecked: the select-all box goes back to unchecked.
	 */
	public final void refresh() {
		checked = false;
		if (checkBox != null) {
			checkBox.setImageResource(R.drawable.checkbox_unselected);
		}
	}

	/**
	 * Called when every song is checked: the select-all box shows checked.
	 */
	public final void reload() {
		checked = true;
		if (checkBox != null) {
			checkBox.setImageResource(R.drawable.checkbox_selected);
		}
	}

	/**
	 * Shows how many songs are checked.
	 */
	public final void setIndex(int selectedCount) {
		if (countText != null) {
			countText.setText(String.valueOf(selectedCount));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("onCreateView");
		View view = inflater.inflate(R.layout.action_fragment, container, false);
		countText = (TextView) view.findViewById(R.id.action_fragment_count);
		checkBox = (ImageView) view.findViewById(R.id.action_fragment_checkbox);
		checkBox.setOnClickListener(new CheckboxClickListener(this));
		view.findViewById(R.id.action_fragment_add).setOnClickListener(new OwnerClickListener(this));
		view.findViewById(R.id.action_fragment_close).setOnClickListener(new CloseClickListener(this));

		// The adapter's context must be the hosting AddSongToPlaylistActivity.
		adapter = new AddSongToPlaylistAdapter(getActivity());
		adapter.setSongs(loadDeviceSongs());
		ListView listView = (ListView) view.findViewById(R.id.action_fragment_list);
		listView.setAdapter(adapter);
		setIndex(0);
		return view;
	}
}
