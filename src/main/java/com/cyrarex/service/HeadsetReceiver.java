/*
 * Logs headset plug and unplug broadcasts for PlayerService without changing playback.
 */
package com.cyrarex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrarex.logging.Logger;

final class HeadsetReceiver extends BroadcastReceiver {

	private PlayerService service;
	
	private HeadsetReceiver(PlayerService s) {
		this.service = s;
	}

	/**
	 * Package-level constructor that delegates to the private one.
	 */
	HeadsetReceiver(PlayerService s, byte unused) {
		this(s);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.debug("HeadsetReceiver onReceive");
		if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
	        // A missing state extra yields -1 and, like any value other than 0 or 1, only reaches
	        // the default branch.
	        switch (intent.getIntExtra("state", -1)) {
	            case 0:
	                Logger.debug("HeadsetReceiver Headset is unplugged");
	                break;
	            case 1:
	                Logger.debug("HeadsetReceiver Headset is plugged");
	                break;
	            default:
	                break;
	        }
		}
	}

}
