/*
 * Opens the link of the clicked row through the fragment's adapter, using the list position as the
 * index.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OtherAppItemClickListener implements AdapterView.OnItemClickListener {

	private OtherAppFragment fragment;

	OtherAppItemClickListener(OtherAppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.adapter.openLink(position);
	}
}
