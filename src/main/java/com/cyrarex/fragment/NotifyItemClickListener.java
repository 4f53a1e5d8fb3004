/*
 * Looks up the tapped row's notification by position in the fragment's adapter and passes it to
 * NotifyFragment.openNotification; any exception is caught and printed.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.model.NotifiObject;

final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	private NotifyFragment fragment;

	NotifyItemClickListener(NotifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			NotifiObject mNotify = fragment.adapter.getNotification(position);
			NotifyFragment.openNotification(fragment, mNotify);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
