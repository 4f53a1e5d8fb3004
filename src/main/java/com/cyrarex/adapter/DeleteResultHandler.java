/*
 * Applies a delete result on the handler's thread. arg1 1 shows the
 * R.string.khongthexoaalbumcobaihatdangplay toast. arg1 2 removes the row at selectedPosition and
 * refreshes the list. Other values do nothing. Returning false passes the message on to the
 * Handler's own handleMessage.
 */
package com.cyrarex.adapter;

import android.os.Handler;
import android.os.Message;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class DeleteResultHandler implements Handler.Callback {
	private PlaylistAdapter2 adapter;

	DeleteResultHandler(PlaylistAdapter2 adapter) {
		this.adapter = adapter;
	}

	public boolean handleMessage(Message message) {
		if (message.arg1 == 1)
			AppUtils.showToast(adapter.context, adapter.context
							.getResources()
							.getString(R.string.khongthexoaalbumcobaihatdangplay));
		else if (message.arg1 == 2) {
			adapter.playlists.remove(adapter.selectedPosition);
			adapter.notifyDataSetChanged();
		}
		return false;
	}
}
