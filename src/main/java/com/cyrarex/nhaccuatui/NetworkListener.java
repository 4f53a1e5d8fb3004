/*
 * Single-method callback for the mobile network case, implemented by NetworkMobileListener.
 */
package com.cyrarex.nhaccuatui;

public interface NetworkListener {
    void onMobileNetwork();
}
