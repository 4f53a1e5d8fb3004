/*
 * Handles results posted by FileDeleteTask. arg1 1 shows a toast that the folder cannot be
 * deleted, and arg1 2 removes the selected folder row and refreshes the list.
 */
package com.cyrarex.adapter;

import android.os.Handler;
import android.os.Message;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class FileHandlerCallback implements Handler.Callback {
	private FileListAdapter adapter;
	
	FileHandlerCallback(FileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.khongthexoafoldercobaihatdangplay));
		} else if (msg.arg1 == 2) {
			// The row is removed by selectedPosition, so this relies on that index still naming
			// the deleted folder when the message arrives.
			adapter.files.remove(adapter.selectedPosition);
			adapter.notifyDataSetChanged();
		}

		return false;
	}
	
}
