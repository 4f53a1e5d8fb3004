/*
 * Connects the player seek bar to playback. While the user drags, the activity's own seek bar
 * updates are paused; on release, the last recorded position is sent to the player service.
 */
package com.cyrarex.nhaccuatui;

import android.widget.SeekBar;

import com.cyrarex.policy.BaseFragmentActivity;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private PlayerActivity activity;

    PlayerSeekBarListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, including ones not made by the user, so the release handler seeks
        // to the latest value.
        activity.seekProgress = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.canUpdateSeekBar = false;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // playerService comes from BaseFragmentActivity and may be null. In that case no seek
        // happens, but updates still resume.
        BaseFragmentActivity baseActivity = activity;
        int progress = activity.seekProgress;
        if (baseActivity.playerService != null) {
            baseActivity.playerService.seekTo(progress);
        }
        activity.canUpdateSeekBar = true;
    }
}
