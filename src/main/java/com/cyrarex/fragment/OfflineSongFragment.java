/*
 * Shows the downloaded songs of one album, or the whole offline library, in an indexable list.
 * onCreateView reads the album id from the arguments, builds the adapter and wires the add,
 * delete, sort and play-all buttons to their listeners. onResume reloads the songs and registers a
 * local receiver for the delete broadcast, which onPause unregisters. The package-private fields
 * are shared with those listeners, which read albumId and adapter and change sortMode.
 */
package com.cyrarex.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrarex.adapter.SongListAdapter2;
import com.cyrarex.customview.IndexableListView;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.OfflineActivity;

import java.util.ArrayList;
import java.util.List;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class OfflineSongFragment extends Fragment {
	
	IndexableListView listView;
	/**
	 * Created with the fragment, but registered only between onResume and onPause.
	 */
	private BroadcastReceiver receiver = new OfflineRefreshReceiver(this);
	private TextView playAllView;
	private ImageButton editButton;
	ImageButton sortButton;
	private Button addSongButton;
	private LinearLayout noDataLayout;

	SongListAdapter2 adapter;
	/**
	 * Empty until onCreateView copies the AlbumID argument; an empty id or "1" selects the whole
	 * library.
	 */
	String albumId = "";
	/**
	 * A negative value makes the sort button add songs instead of sorting. reloadSongs sets it to
	 * 1 for the library view, and SortToggleClickListener flips it between 0 and 1.
	 */
	int sortMode = -1;

	public static OfflineSongFragment newInstance(String id) {
		OfflineSongFragment f = new OfflineSongFragment();
		Bundle args = new Bundle();
		args.putString("AlbumID", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("onResume");
		reloadSongs();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver,
				new IntentFilter("BROADCAST_DELETE_SONG_NO_LINK"));
	}

	final void reloadSongs() {
		if (isAdded() && getActivity() != null) {
			List<SongObject> songList;
			// Any other id loads that album's songs with the index off. The library instead loads
			// sorted, sets sortMode to 1 and shows the sort button pressed. For example, albumId
			// "42" takes the first branch and sortMode stays -1.
			if (albumId.length() > 0 && !"1".equals(albumId)) {
				songList = OfflineCache.getInstance(getActivity())
						.getDownloadedSongs(albumId);
				listView.setIndexEnabled(false);
			} else {
				songList = OfflineCache.getInstance(getActivity()).getSortingSongs("1");
				sortMode = 1;
				sortButton.setImageResource(R.drawable.icon_sort);
				sortButton.setBackgroundResource(R.drawable.bt_detail_right_press);
			}

			if (adapter != null)
				adapter.setSongs((ArrayList<SongObject>) songList);

			// The song count reaches the host even when the adapter is null.
			OfflineActivity activity = (OfflineActivity) getActivity();
			if (activity != null) {
				activity.setSongCount(songList.size());
			}

			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("onCreateView");
		View view = inflater.inflate(R.layout.custom_list_index, container, false);
		
		// Relies on the arguments bundle set by newInstance.
		albumId = getArguments().getString("AlbumID");
		noDataLayout = (LinearLayout) view.findViewById(R.id.baihat_offline_fragment_linear_no_data);
		addSongButton = (Button) view.findViewById(R.id.baihat_offline_fragment_bnt_them);
		playAllView = (TextView) view.findViewById(R.id.offline_song_fragment_top_bnt_play_all);
		editButton = (ImageButton) view.findViewById(R.id.offline_song_fragment_top_bnt_edit);
		sortButton = (ImageButton) view.findViewById(R.id.offline_song_fragment_top_bnt_add);
		listView = (IndexableListView) view.findViewById(R.id.listview_index);

		addSongButton.setOnClickListener(new AddSongClickListener(this));
		editButton.setOnClickListener(new DeleteSongClickListener(this));
		sortButton.setOnClickListener(new SortToggleClickListener(this));
		playAllView.setOnClickListener(new ClearAllClickListener(this));
		
		listView.setFastScrollEnabled(true);
		adapter = new SongListAdapter2(getActivity());
		adapter.setPlaylistId(albumId);
		listView.setAdapter(adapter);
		return view;
	}

	public final void refresh() {
		reloadSongs();
	}

	/**
	 * A count of zero or less shows the no-data layout and any positive count hides it; a detached
	 * fragment is skipped.
	 */
	public final void updateNoDataVisibility(int count) {
		if (isAdded())
			if (count > 0)
				noDataLayout.setVisibility(LinearLayout.GONE);
			else
				noDataLayout.setVisibility(LinearLayout.VISIBLE);
	}
}
