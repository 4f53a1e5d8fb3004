/*
 * Operations a video player offers: playback lifecycle calls, seeking, a path data source,
 * duration and position queries, and a listener setter.
 */
package com.cyrarex.videoplayer.views;

public interface VideoPlayerControl {

    void start();

    void stop();

    void reset();

    void pause();

    void release();

    void seekTo(int timeMillis);

    void setDataSource(String path);

    int getDuration();

    int getCurrentPosition();

    void setPlaybackListener(PlayerEventListener listener);
}
