/*
 * On a size change, reads the size from the media player rather than the callback arguments and
 * stores it on the view; only when both sides are nonzero does it resize the surface texture
 * buffer to match and request a new layout.
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    private TextureVideoView view;

    VideoSizeListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();

        if (view.videoWidth == 0 || view.videoHeight == 0)
            return;

        view.getSurfaceTexture().setDefaultBufferSize(view.videoWidth, view.videoHeight);
        view.requestLayout();
    }
}
