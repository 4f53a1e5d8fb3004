/*
 * Posts a NetworkMobileEvent on the default EventBus when told the connection is mobile. The
 * receiver passed in is not kept.
 */
package com.cyrarex.receiver;

import com.cyrarex.event.NetworkMobileEvent;
import com.cyrarex.nhaccuatui.NetworkListener;

import de.greenrobot.event.EventBus;

final class NetworkChangeCallback implements NetworkListener {
    NetworkChangeCallback(NetworkChangeReceiver networkChangeReceiver) {
    }

    @Override
    public final void onMobileNetwork() {
        EventBus.getDefault().post(new NetworkMobileEvent());
    }
}
