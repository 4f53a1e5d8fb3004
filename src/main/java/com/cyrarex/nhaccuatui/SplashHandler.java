/*
 * Leaves the splash screen on message 0 or 1: both start NCTActivity and finish the splash; any
 * other code is ignored.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyrarex.logging.Logger;

final class SplashHandler extends Handler 
{
	private SplashActivity activity;

	SplashHandler(SplashActivity _activity){
		this.activity = _activity;
	}

	@Override
	    public final void handleMessage(Message msg)
	    {
	        super.handleMessage(msg);
	       
	        switch (msg.what)
	        {
		        case 0:
		        {
		        	// The isFinishing check keeps a late or second message from launching the main
		        	// screen again once the splash has started finishing.
		        	if (!activity.isFinishing()) {
		        		Logger.log("gotoNCTActivity");
		        		activity.startActivity(new Intent(activity, NCTActivity.class));
		        		activity.finish();
					}
		        	break;
		        }
		        case 1:
		        {
		        	if (!activity.isFinishing()) {
		        		Logger.log("gotoNCTActivity");
		        		activity.startActivity(new Intent(activity, NCTActivity.class));
		        		activity.finish();
					}
		        	break;
		        }
		    		        
	        
	        }
	       
	    }
}
