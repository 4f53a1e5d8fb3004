package com.cyrarex.videoplayer.player;

/**
 * The key source of protected Smooth Streaming content. MediaPlayer plays only clear streams, so
 * no key is asked for.
 */
public class DrmTokenProvider {
}
