// Stand-in for ExoPlayer v1: the ExoPlayer implementation, playing through android.media.MediaPlayer.
// Listeners are called on the thread MediaPlayer calls back on (the main looper's, when the player
// is made there).
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps MediaPlayer callbacks onto the v1 states: prepare moves to PREPARING, onPrepared to READY,
 * completion to ENDED and any error to IDLE. Unlike v1, this stub never reports BUFFERING, even
 * while MediaPlayer stalls waiting for data.
 */
final class ExoPlayerImpl implements ExoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    /** A seek asked for before the media is prepared; applied once it is. */
    private long pendingPositionMs;

    ExoPlayerImpl() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(Context context, Uri uri) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(context, uri);
            setPlaybackState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setPlaybackState(STATE_IDLE);
            ExoPlaybackException error = new ExoPlaybackException("Cannot play " + uri);
            error.initCause(e);
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setPlaybackState(STATE_READY);
                if (playWhenReady) {
                    mediaPlayer.start();
                }
            }
        } else {
            pendingPositionMs = positionMs;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingPositionMs;
    }

    @Override
    public void release() {
        mediaPlayer.release();
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (pendingPositionMs > 0) {
            mp.seekTo((int) pendingPositionMs);
            pendingPositionMs = 0;
        }
        setPlaybackState(STATE_READY);
        if (playWhenReady) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlaybackState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlaybackState(STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException("MediaPlayer error " + what + ", " + extra);
        for (Listener listener : listeners) {
            listener.onPlayerError(error);
        }
        // Handled: MediaPlayer must not also call onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (Listener listener : listeners) {
            // The pixel ratio is always 1 in this stub, whereas v1 passes the stream's own pixel
            // aspect ratio.
            listener.onVideoSizeChanged(width, height, 1f);
        }
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
