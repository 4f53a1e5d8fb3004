/*
 * Opens the singer filter dialog for a SingerFragment. The dialog is built once from singerFilters
 * and kept on the fragment for reuse. Each click sets a fresh SingerFilterSelectListener after
 * show, so choices go back to the same fragment.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.dialog.GenreFilterDialog;

import vn.cyrarex.nhaccuatui.R;

final class SingerFilterClickListener implements View.OnClickListener {
	private SingerFragment fragment;

	SingerFilterClickListener(SingerFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.filterDialog == null) {
			fragment.filterDialog = new GenreFilterDialog(fragment
					.getActivity(), fragment.singerFilters,
					fragment.getString(R.string.singer_title));
		}
		fragment.filterDialog.show();
		fragment.filterDialog.setCallback(new SingerFilterSelectListener(fragment));
	}

}
