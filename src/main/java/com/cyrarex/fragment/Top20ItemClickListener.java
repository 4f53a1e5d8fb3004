/*
 * Plays the tapped video with AppUtils.playOfflineVideo. List positions count the header as 0, so
 * position 3 maps to adapter video 2 and header taps are ignored.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.util.AppUtils;

final class Top20ItemClickListener implements AdapterView.OnItemClickListener {
	
	private Top20VideoFragment fragment;

	Top20ItemClickListener(Top20VideoFragment f) {
		fragment = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header
		if (position > 0) {
			AppUtils.playOfflineVideo(fragment.getActivity(), fragment.adapter.getVideo(position - 1));
		}
	}
}
