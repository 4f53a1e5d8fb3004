/*
 * Forwards every broadcast it receives to the song fragment's reloadSongs, without looking at the
 * intent's action or extras.
 */
package com.cyrarex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OfflineRefreshReceiver extends BroadcastReceiver {

	private OfflineSongFragment owner;

	OfflineRefreshReceiver(OfflineSongFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.reloadSongs();
	}
}
