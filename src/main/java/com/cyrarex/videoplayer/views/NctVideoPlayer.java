package com.cyrarex.videoplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The video view of the player screen. Its listener is told of each play, pause and resume, of the
 * end of the video and of an error.
 */
public class NctVideoPlayer extends TextureVideoView implements VideoPlayerControl {
    PlaybackState playbackState = PlaybackState.STOPPED;
    final List<PlayerEventListener> listeners = new ArrayList<>(1);

    public NctVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCompletionListener(new CompletionListener(this));
        setOnErrorListener(new ErrorListener(this));
    }

    /**
     * A start after a stop is a play, after a pause a resume; a start while playing tells nobody.
     */
    @Override
    public void start() {
        super.start();
        PlaybackState oldState = playbackState;
        playbackState = PlaybackState.PLAYING;
        for (PlayerEventListener listener : listeners) {
            if (oldState == PlaybackState.STOPPED) {
                listener.onPlay();
            } else if (oldState == PlaybackState.PAUSED) {
                listener.onResume();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        playbackState = PlaybackState.PAUSED;
        for (PlayerEventListener listener : listeners) {
            listener.onPause();
        }
    }

    /**
     * The view keeps no stopped MediaPlayer: this frees it, and setDataSource opens a new one. So
     * reset and release do the same.
     */
    @Override
    public void stop() {
        release(true);
        playbackState = PlaybackState.STOPPED;
    }

    @Override
    public void reset() {
        stop();
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void setDataSource(String path) {
        setVideoPath(path);
    }

    @Override
    public void setPlaybackListener(PlayerEventListener listener) {
        listeners.clear();
        listeners.add(listener);
    }
}
