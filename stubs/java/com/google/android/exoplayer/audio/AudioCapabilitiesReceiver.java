// Stand-in for ExoPlayer v1 com.google.android.exoplayer.audio.AudioCapabilitiesReceiver, which no
// registry serves. The real one watches HDMI audio plugs; MediaPlayer picks its audio output
// itself, so the stand-in has no change to report.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    public void register() {
    }

    public void unregister() {
    }

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }
}
