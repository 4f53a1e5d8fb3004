/*
 * Pauses PlayerService playback when a call rings or is answered, and resumes it when the phone
 * goes idle if the pause came from a call. The latest call state is stored on the service first,
 * for every state.
 */
package com.cyrarex.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cyrarex.logging.Logger;

final class PlayerPhoneStateListener extends PhoneStateListener {
	
	private PlayerService service;
	
	private PlayerPhoneStateListener(PlayerService s) {
		this.service = s;
	}

	PlayerPhoneStateListener(PlayerService s, byte unused) {
		this(s);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		service.callState = state;
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: // Call ended
			Logger.debug("CALL_STATE_IDLE");
			// Resumes only when pausedByCall is 1, which this listener sets just before pausing.
			if (service.pausedByCall == 1) {
				service.resumePlayback();
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING: // Phone ringing
			Logger.debug("CALL_STATE_RINGING");
			// Ringing and then answering both check isPlaying, so whichever state first sees
			// playback running sets the pause flag.
			if (service.isPlaying == 1) {
				PlayerService.setCallPause(service, 1);
				service.pausePlayback();
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK: // Call initialized
			Logger.debug("CALL_STATE_OFFHOOK");
			if (service.isPlaying == 1) {
				PlayerService.setCallPause(service, 1);
				service.pausePlayback();
			}
			break;
		default:
			break;
		}
	};

}
