/*
 * Reacts to typing in the search box. Each text change requests new suggestions, and after each
 * change the clear button is shown only while the box is non-empty.
 */
package com.cyrarex.nhaccuatui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cyrarex.logging.Logger;

final class SearchTextWatcher implements TextWatcher {
	private SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		Logger.log("afterTextChanged");
		// Reads the box's own text rather than the Editable argument; GONE also removes the button
		// from the layout.
		if (!TextUtils.isEmpty(activity.mSearch.getText().toString()))
			activity.edit_clear.setVisibility(View.VISIBLE);
		else
			activity.edit_clear.setVisibility(View.GONE);
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start,
			int before, int count) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start,
			int before, int count) {
		Logger.log("onTextChanged");
		// Fires on every change, deletions included, so each keystroke issues a suggestion
		// request.
		activity.requestSuggestions();
	}
}
