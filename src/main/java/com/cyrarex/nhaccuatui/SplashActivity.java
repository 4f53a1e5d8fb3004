/*
 * Launch screen that sets up crash reporting and records the network type and a paid flag in
 * AppSettings, with isInitialized cleared. With a network, it loads the config through
 * TrackingUtils with a SplashCallback and also posts message 1 to SplashHandler after 15 seconds.
 * Without a network, it calls launchNext at once. launchNext posts message 0 so that at least 500
 * ms pass after onCreate.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import io.fabric.sdk.android.Fabric;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class SplashActivity extends FragmentActivity
{
	private long startTime;
	Handler timerHandler= new SplashHandler(this);
	
	final void launchNext()
	{
		if(!isFinishing())
		{
			long duration= System.currentTimeMillis()- startTime;
			// For example, 120 ms elapsed gives a 380 ms delay, and 700 ms elapsed gives no delay.
			long wait= (duration>500)?0:(500-duration);
			timerHandler.sendEmptyMessageDelayed(0, wait);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		
		setContentView(R.layout.splash_activity);
		
    	Logger.log("onCreate");
		startTime= System.currentTimeMillis();
		AppSettings.getInstance().isViettelNetwork = AppUtils.getNetworkType(this)== 1;
		AppSettings.getInstance().paid = AppUtils.getBooleanPref("VIETTEL_IS", this);
        AppSettings.getInstance().isInitialized=false;
        if(AppUtils.isNetworkAvailable(this))
        {
            TrackingUtils.loadConfig(this, new SplashCallback(this));
            timerHandler.sendEmptyMessageDelayed(1, 15*1000);
        }
        else
        {
            launchNext();
        }
	}
}
