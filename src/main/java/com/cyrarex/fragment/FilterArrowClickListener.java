/*
 * Builds and shows the song tab's filter popup each time the arrow is tapped. It offers four items
 * with ids 1 to 4, and FilterPopupItemListener branches on those same ids. The items are stored in
 * fields on the fragment. Their check icons mirror the fragment's current filterMode, so the menu
 * reflects whichever sort was chosen last.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;

import vn.cyrarex.nhaccuatui.R;

final class FilterArrowClickListener implements View.OnClickListener {
	private MediaStoreSongFragment songFragment;

	FilterArrowClickListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A new menu is built on every tap so the delete item and the check marks follow the
		// current song list and filterMode.
		songFragment.filterPopup = new ActionMenu(songFragment.getActivity(),
				1);
		songFragment.filterPopup
				.setPosition(2);
		// Rescan and delete are actions rather than choices, so they always get the blank check
		// icon.
		songFragment.rescanItem = new ActionMenuItem(
				1,
				songFragment.getString(R.string.quetlaiocung), songFragment
						.getActivity().getResources()
						.getDrawable(R.drawable.icon_check_item_blank));
		songFragment.deleteSongsItem = new ActionMenuItem(
				2,
				songFragment.getString(R.string.xoabaihat), songFragment
						.getActivity().getResources()
						.getDrawable(R.drawable.icon_check_item_blank));
		// Checked when filterMode is 2, the mode in which loadSongs sorts by title.
		songFragment.sortAlphabeticItem = new ActionMenuItem(
				3,
				songFragment.getString(R.string.theochucai),
				songFragment.filterMode == 2 ? songFragment.getActivity().getResources()
						.getDrawable(R.drawable.icon_check_item) : songFragment
						.getActivity().getResources()
						.getDrawable(R.drawable.icon_check_item_blank));
		// Checked when filterMode is 3, the default mode, in which loadSongs lists the highest _ID
		// first.
		songFragment.sortNewestItem = new ActionMenuItem(
				4, songFragment.getString(R.string.moinhat),
				songFragment.filterMode == 3 ? songFragment.getActivity().getResources()
						.getDrawable(R.drawable.icon_check_item) : songFragment
						.getActivity().getResources()
						.getDrawable(R.drawable.icon_check_item_blank));

		songFragment.filterPopup.addItem(songFragment.rescanItem);

		// Deleting is only offered when there are songs on the device
		if (songFragment.songs != null && songFragment.songs.size() > 0) {
			songFragment.filterPopup.addItem(songFragment.deleteSongsItem);
		}

		songFragment.filterPopup.addItem(songFragment.sortAlphabeticItem);
		songFragment.filterPopup.addItem(songFragment.sortNewestItem);
		// A fresh listener is bound to each new menu, so a selection always acts on this fragment.
		songFragment.filterPopup
				.setActionListener(new FilterPopupItemListener(songFragment));

		if (songFragment.filterPopup != null)
			songFragment.filterPopup.show(v);
	}
}
