/*
 * Starts SearchActivity from the online fragment's activity when the bound view is clicked.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.SearchActivity;

final class SearchClickListener implements View.OnClickListener {

	private OnlineFragment fragment;

	SearchClickListener(OnlineFragment onlineFragment) {
		fragment = onlineFragment;
	}

	@Override
	public void onClick(View view) {
		// The fragment's activity serves as the Context, so the fragment has to be attached at
		// click time.
		Context context = fragment.getActivity();
		context.startActivity(new Intent(context, SearchActivity.class));
	}
}
