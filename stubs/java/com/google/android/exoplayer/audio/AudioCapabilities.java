// Stand-in for ExoPlayer v1 com.google.android.exoplayer.audio.AudioCapabilities, which no registry
// serves. Only the type is used.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {
    private AudioCapabilities() {
    }
}
