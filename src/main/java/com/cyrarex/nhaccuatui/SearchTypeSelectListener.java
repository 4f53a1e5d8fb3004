/*
 * Stores the search type chosen from the action menu under the SEARCHTYPE preference and refreshes
 * the result view when the type changes.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

final class SearchTypeSelectListener implements ActionMenuListener {
	private SearchActivity activity;

	SearchTypeSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionSelected(int searchType) {
		Logger.log("onItemClick");
		int type = AppUtils.getIntPref(activity, "SEARCHTYPE", 3);
		int value = 3;

		// Menu choice 1 stores 3, choice 2 stores 1, and anything else stores 2; when nothing is
		// stored yet the current type reads as 3.
		if (searchType == 1)
			value = 3;
		else if (searchType == 2)
			value = 1;
		else
			value = 2;

		// Picking the type already stored writes nothing and refreshes nothing.
		if (type != value) {
			AppUtils.putIntPref(activity, "SEARCHTYPE", value);
			if (activity.resultView != null) {
				activity.resultView.refresh();
				activity.resultView.refreshAll();
			}
		}
	}
}
