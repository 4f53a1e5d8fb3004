/*
 * Runs the activity's search when the keyboard's search action fires and reports that action as
 * consumed; any other action is left for default handling.
 */
package com.cyrarex.nhaccuatui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class SearchEditorActionListener implements OnEditorActionListener {
	private SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView vIew, int actionId,
			KeyEvent keyEvent) {
		boolean processed = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			try {
				// A failing search is only printed, but the action still counts as processed.
				activity.search();
			} catch (Exception e) {
				e.printStackTrace();
			}
			processed = true;
		}
		return processed;
	}
}
