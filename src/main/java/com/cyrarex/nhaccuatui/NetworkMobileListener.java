package com.cyrarex.nhaccuatui;

import com.cyrarex.event.NetworkMobileEvent;

/**
 * Passes on a new NetworkMobileEvent when a mobile network is reported; the constructor ignores
 * its argument.
 */
final class NetworkMobileListener implements NetworkListener {
    NetworkMobileListener(NCTActivity nctActivity) {

    }

    @Override
    public final void onMobileNetwork() {
        f.a.a_2.a("onNetworkMobileListener");
        de.greenrobot.a.c_2.a().c(new NetworkMobileEvent());
    }
}
