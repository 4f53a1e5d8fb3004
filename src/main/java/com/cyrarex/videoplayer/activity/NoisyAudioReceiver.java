package com.cyrarex.videoplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.cyrarex.logging.Logger;

/**
 * Stops the video when the sound is about to come out of the speaker, for example when the
 * headphones are unplugged.
 */
final class NoisyAudioReceiver extends BroadcastReceiver {

    private BaseVideoPlayerActivity activity;

    NoisyAudioReceiver(BaseVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            Logger.log("NoisyAudioReceiver onReceive");
            activity.stopPlayback();
        }
    }
}
