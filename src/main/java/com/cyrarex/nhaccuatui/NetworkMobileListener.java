/*
 * Logs the mobile network callback and posts it again as a NetworkMobileEvent on the default
 * EventBus. The activity argument is not kept.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.event.NetworkMobileEvent;
import com.cyrarex.logging.Logger;

final class NetworkMobileListener implements NetworkListener {
    NetworkMobileListener(NCTActivity nctActivity) {

    }

    @Override
    public final void onMobileNetwork() {
        Logger.log("onNetworkMobileListener");
        de.greenrobot.event.EventBus.getDefault().post(new NetworkMobileEvent());
    }
}
