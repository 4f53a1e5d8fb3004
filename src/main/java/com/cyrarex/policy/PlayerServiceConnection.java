/*
 * Binds the activity to the player service. On connect, it casts the binder to PlayerBinder,
 * stores the service and sets serviceBound before calling onPlayerConnected, so that callback can
 * use playerService. On disconnect only the bound flag is cleared, and the service reference
 * stays.
 */
package com.cyrarex.policy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyrarex.service.PlayerBinder;
import com.cyrarex.logging.Logger;

final class PlayerServiceConnection implements ServiceConnection {
    private BaseFragmentActivity activity;

    PlayerServiceConnection(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onServiceConnected(ComponentName className,
                                         IBinder playerServiceAidl) {
        Logger.log("onServiceConnected");
        PlayerBinder binder = (PlayerBinder) playerServiceAidl;
        activity.playerService = binder.getService();
        activity.serviceBound = true;
        activity.onPlayerConnected();

    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        activity.serviceBound = false;
    }

}
