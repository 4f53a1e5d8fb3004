package com.cyrarex.videoplayer.player;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

/**
 * An ExoPlayer playing the stream of its RendererBuilder, and reporting to the screen's listeners.
 */
public class VideoPlayer implements ExoPlayer.Listener {
    /**
     * Video, audio, text and metadata.
     */
    private static final int RENDERER_COUNT = 4;

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private PlayerListener playerListener;
    private VideoSizeListener videoSizeListener;
    private Surface surface;
    private boolean backgrounded;

    public VideoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        player.addListener(this);
    }

    /**
     * MediaPlayer gives the stand-in no text or ID3 tracks, so there are no cues or metadata to
     * report.
     */
    public void setCaptionListener(CaptionListener captionListener) {
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface();
    }

    public void clearSurface() {
        setSurface(null);
    }

    /**
     * Loads the stream from the start; after an error this tries again.
     */
    public void prepare() {
        rendererBuilder.buildRenderers(player);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        player.release();
    }

    /**
     * In the background the video is not drawn and the sound goes on.
     */
    public void setBackgrounded(boolean backgrounded) {
        if (this.backgrounded != backgrounded) {
            this.backgrounded = backgrounded;
            pushSurface();
        }
    }

    public boolean isBackgrounded() {
        return backgrounded;
    }

    private void pushSurface() {
        // MediaPlayer refuses a surface that is not created yet; surfaceCreated hands it over
        // again once it is.
        player.setSurface(surface != null && surface.isValid() && !backgrounded ? surface : null);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playerListener != null) {
            playerListener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (playerListener != null) {
            playerListener.onError(error);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
    }
}
