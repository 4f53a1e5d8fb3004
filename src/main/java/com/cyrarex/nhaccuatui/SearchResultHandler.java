/*
 * On any message, pushes the activity's current suggestions list into its suggestion adapter and
 * redraws it; without an adapter it does nothing.
 */
package com.cyrarex.nhaccuatui;

import android.os.Handler;
import android.os.Message;

final class SearchResultHandler extends Handler {
	private SearchActivity activity;

	SearchResultHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.suggestionAdapter != null) {
			activity.suggestionAdapter.setListData(activity.suggestions);
			activity.suggestionAdapter.notifyDataSetChanged();
		}
	}
}
