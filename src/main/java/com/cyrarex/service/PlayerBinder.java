/*
 * Binder returned to bound clients so they can reach the PlayerService instance directly through
 * getService.
 */
package com.cyrarex.service;

import android.os.Binder;

public final class PlayerBinder extends Binder {

    private PlayerService service;

    public PlayerBinder(PlayerService s) {
        this.service = s;
    }

    public final PlayerService getService() {
        return this.service;
    }

}
