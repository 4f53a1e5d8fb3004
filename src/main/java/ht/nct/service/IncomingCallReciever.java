/*
 * Passes phone call state changes to MusicService as start-service intents. Each broadcast
 * received stores its context and registers the listener with the TelephonyManager. The listener
 * sends "ht.nct.idle.music" when the phone goes idle and "ht.nct.ringing.music" when it rings or a
 * call is off hook, but only while MusicService.getInstance() returns an instance.
 */
package ht.nct.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class IncomingCallReciever extends BroadcastReceiver {
	/**
	 * Set in onReceive and read by the listener, so a callback needs an earlier broadcast.
	 */
	private Context mContext;
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case android.telephony.TelephonyManager.CALL_STATE_IDLE:
                    if (MusicService.getInstance() != null) {
                    	Intent serviceIntent = new Intent(mContext, MusicService.class);
                    	serviceIntent.setAction("ht.nct.idle.music");
                    	mContext.startService(serviceIntent);
                    }
                	break;
                // Off hook and ringing send the same action.
                case android.telephony.TelephonyManager.CALL_STATE_OFFHOOK:
                    if (MusicService.getInstance() != null) {
                    	Intent serviceIntent = new Intent(mContext, MusicService.class);
                    	serviceIntent.setAction("ht.nct.ringing.music");
                    	mContext.startService(serviceIntent);
                    }
                	break;
                case android.telephony.TelephonyManager.CALL_STATE_RINGING:
                    if (MusicService.getInstance() != null) {
                    	Intent serviceIntent = new Intent(mContext, MusicService.class);
                    	serviceIntent.setAction("ht.nct.ringing.music");
                    	mContext.startService(serviceIntent);
                    }
                	break;
                default:
                	break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		((TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE)))
				.listen(phoneStateListener, 32);
	}

}
