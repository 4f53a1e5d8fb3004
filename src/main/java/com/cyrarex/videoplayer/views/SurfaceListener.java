/*
 * Ties the view's media player to the lifecycle of a SurfaceTexture. When the texture becomes
 * available it wraps it in a Surface and opens the video; when it is destroyed it releases that
 * Surface, hides the controller and calls view.release(true). On a resize it restarts playback
 * only if a player exists, play was requested (target state 3) and both sides are positive,
 * reapplying any pending seek first.
 */
package com.cyrarex.videoplayer.views;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.cyrarex.logging.Logger;

final class SurfaceListener implements TextureView.SurfaceTextureListener {
    private TextureVideoView view;

    SurfaceListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.log("onSurfaceTextureAvailable");
        view.surface = new Surface(surface);
        view.openVideo();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.log("onSurfaceTextureDestroyed");
        if (view.surface != null) {
            view.surface.release();
            view.surface = null;
        }
        if (view.mediaController != null) {
            view.mediaController.hide();
        }

        view.release(true);
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
        Logger.log("onSurfaceTextureSizeChanged");

        boolean isValidState =  (view.targetState == 3); // playing
        boolean hasValidSize = (w > 0 && h > 0);
        if (view.mediaPlayer != null && isValidState && hasValidSize) {
            if (view.seekWhenPrepared != 0) {
                view.seekTo(view.seekWhenPrepared);
            }
            view.start();
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
