/*
 * Starts HistoryActivity with the STATUS_MUSIC_OWNER extra set to 9. UploadClickListener sends the
 * same key with the value 8.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.HistoryActivity;

final class HistoryClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	HistoryClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		Intent intent = new Intent(context, HistoryActivity.class);
		intent.putExtra("STATUS_MUSIC_OWNER", 9);
		context.startActivity(intent);
	}
}
