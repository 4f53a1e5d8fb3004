/*
 * Lists downloaded playlists from the offline cache in a PlaylistAdapter3, inside an ads list
 * fragment that loads no ads and ignores retries. The adapter is built once in onViewCreated. Each
 * onResume reloads the playlists into it and reports their count to the host, which must be an
 * OfflineActivity. A dialog lets the user name a new playlist, and PlaylistNameCallback handles
 * the result.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.cyrarex.adapter.PlaylistAdapter3;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dialog.EditTextDialog;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import vn.cyrarex.nhaccuatui.R;

public final class OfflinePlaylistFragment extends AdsListFragment {
	private PlaylistAdapter3 adapter;
	private List<PlaylistObject> playlists;
	/**
	 * Set only by newInstance, and handed to the adapter's add-song mode when the adapter is first
	 * built.
	 */
	private boolean isEditable = false;

	public static OfflinePlaylistFragment newInstance(boolean isEdit) {
		OfflinePlaylistFragment f = new OfflinePlaylistFragment();
		f.isEditable = isEdit;
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "OfflineAlbumFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshPlaylists();
	}

	public final void refreshPlaylists() {
		adapter.clear();
		playlists = OfflineCache.getInstance(getActivity()).getDownloadedPlaylists();
		adapter.setPlaylists((ArrayList<PlaylistObject>)playlists);
		adapter.notifyDataSetChanged();
		showList();
		((OfflineActivity) getActivity()).setPlaylistCount(playlists.size());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter survives view recreation, so the progress view shows only on first creation,
		// until refreshPlaylists calls showList.
		if (adapter == null) {
			adapter = new PlaylistAdapter3(getActivity());
			adapter.setAddSongMode(isEditable);
			showProgress();
		}

		addEmptyFooter();
		initHeaderViewNoAds(R.layout.album_detail_activity_top);
		getListView().setAdapter(adapter);
	}

	/**
	 * Toggles the adapter's edit mode and returns whatever the adapter reports.
	 */
	public final boolean hasSelection() {
		return adapter.toggleEditMode();
	}

	public final void showCreatePlaylistDialog() {
		EditTextDialog dialog = new EditTextDialog(getActivity(), "", "");
		dialog.setTextListener(new PlaylistNameCallback(this));
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}

	@Override
	public void onRetry() {
		// do nothing
	}

	@Override
	protected void loadTopAds() {
		// do nothing
	}
}
