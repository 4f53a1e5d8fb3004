/*
 * Listens for a broadcast and, when the action matches, re-reads the 3G flags from AppSettings to
 * refresh the fragment's 3G row visibility and its notice.
 */
package com.cyrarex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrarex.app.AppSettings;
import com.cyrarex.logging.Logger;

final class AdsCloseReceiver extends BroadcastReceiver {
	private MyMusicFragment fragment;

	AdsCloseReceiver(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ht.nct.BROADCAST_CLOSE_ADS")) {
			Logger.log("mChangeNetworkBroadcast");
			fragment.update3gVisibility(AppSettings.getInstance().enableViettel3G);
			// The notice turns on only when both network flags in AppSettings are true.
			fragment.update3gNotify(AppSettings.getInstance().isMobileNetwork && AppSettings.getInstance().isViettelNetwork);
		}
	}
}
