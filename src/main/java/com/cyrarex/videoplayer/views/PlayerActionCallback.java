/*
 * A callback contract with two argument-free hooks, onStart and onStop.
 */
package com.cyrarex.videoplayer.views;

public interface PlayerActionCallback {
    void onStart();

    void onStop();
}
