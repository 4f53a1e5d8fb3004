/*
 * Receives an album-art bitmap from Glide and pushes it, with the current song's title and singer,
 * to the service's lock-screen controls.
 */
package com.cyrarex.service;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.cyrarex.logging.Logger;

final class LockScreenArtTarget extends BaseTarget {

    private PlayerService service;
    private int type;

    LockScreenArtTarget(PlayerService service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        // SIZE_ORIGINAL asks Glide for the image at its full size rather than the size of a view.
        sizeReadyCallback.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            if (bitmap != null) {
                Logger.debug("lockscreenControl onLoadingComplete");
                // Stored on the service before the update call, which reads it back from that
                // field.
                service.lockScreenArt = bitmap;
                service.updateLockScreen(service.currentSong.songTitle, service.currentSong.singerName, type, service.lockScreenArt);
            } else {
                // A null bitmap clears the stored art, so the lock screen is updated without the
                // previous song's image.
                service.lockScreenArt = null;
                service.updateLockScreen(service.currentSong.songTitle, service.currentSong.singerName, type, service.lockScreenArt);
            }
        } catch (Exception e) {
            // Failures, such as having no current song, are only printed.
            e.printStackTrace();
        }
    }
}
