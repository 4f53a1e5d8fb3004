/*
 * Lists the distinct folders that hold music files on the device, working them out from each
 * track's file path, and opens a folder when its row is tapped. Loading runs on every resume and
 * on each visible VisibilityEvent from EventBus. folderPaths is filled by the load and read by the
 * click handler. Because a tap is resolved by its position in that list, the adapter must show the
 * folders in the same order.
 */
package com.cyrarex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cyrarex.adapter.FileListAdapter;
import com.cyrarex.event.VisibilityEvent;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.cyrarex.nhaccuatui.R;

public class FolderListFragment extends ListFragment {
	private FileListAdapter adapter;
	/**
	 * Holds the folders in the order first met in the cursor, which has no sort order, each folder
	 * at most once.
	 */
	private List<String> folderPaths = new ArrayList<String>();

	private void loadFolders() {
		// Cleared first so that repeated loads don't stack duplicate entries.
		folderPaths.clear();

        // Only index 3, the file path (DATA), is read below.
        String[] proj = {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION
		};
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				proj,
				MediaStore.Audio.Media.IS_MUSIC + " != 0",
				null,
				null);

		// A null cursor simply skips the loop and the close below.
		while (cursor != null && cursor.moveToNext()) {
			String songData = cursor.getString(3);
			String folderData;
			if (!TextUtils.isEmpty(songData)) {
				// The folder is everything before the last slash: "/sdcard/Music/a.mp3" gives
				// "/sdcard/Music". A path with no slash gives null, and "/a.mp3" gives "", so both
				// are skipped.
				int lastIndex = songData.lastIndexOf("/");
				if (lastIndex != -1) {
					folderData = songData.subSequence(0, lastIndex).toString();
				} else {
					folderData = null;
				}
			} else {
				folderData = null;
			}

			boolean containsFolder = false;
			if (!TextUtils.isEmpty(folderData)) {
				// Each row is checked against the folders found so far with a linear scan, which
				// removes duplicates.
				for (int i = 0; i < folderPaths.size(); i++) {
					if (folderPaths.get(i).equals(folderData)) {
						containsFolder = true;
						break;
					}
				}
				if (!containsFolder) {
					folderPaths.add(folderData);
				}
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		// If this runs before onViewCreated the adapter is null; the folders are still collected
		// but not shown.
		if (adapter != null) {
			adapter.setFiles(folderPaths);
		}
	}

	public void onEvent(VisibilityEvent event) {
		if (event != null) {
			if (event.visible) {
				try {
					loadFolders();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes folderPaths directly, so the tapped row must match this list's
		// order.
		AppUtils.openFolder(getActivity(), folderPaths.get(position));
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			loadFolders();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(getString(R.string.no_folder));
		getListView().setPadding(
				0,
				0,
				0,
				(int) getResources().getDimension(R.dimen.ui_mini_bar_height));
		adapter = new FileListAdapter(getActivity());
		setListAdapter(adapter);
	}
}
