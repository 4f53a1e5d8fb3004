// Stand-in for ExoPlayer v1 com.google.android.exoplayer.ExoPlayer, which no registry serves.
// The state constants are the real ones. Playback is handed to android.media.MediaPlayer
// (ExoPlayerImpl), so the stand-in takes what to play as a Uri in prepare instead of v1's track
// renderers, and the video surface through setSurface instead of a renderer message.
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    final class Factory {
        private Factory() {
        }

        /** rendererCount is not used: MediaPlayer plays every track itself. */
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl();
        }
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        /** Comes from v1's video renderer; here the player itself reports it. */
        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    void addListener(Listener listener);

    /** Starts loading uri; preparing again starts over. */
    void prepare(Context context, Uri uri);

    void setSurface(Surface surface);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getCurrentPosition();

    void release();
}
