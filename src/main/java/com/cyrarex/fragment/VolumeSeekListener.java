/*
 * Writes the user's drags on the volume seek bar to the music stream volume, and swaps the volume
 * button between the mute and normal icons when the value crosses zero.
 */
package com.cyrarex.fragment;

import android.media.AudioManager;
import android.widget.SeekBar;

import vn.cyrarex.nhaccuatui.R;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
  private SongInfoFragment owner;
  /**
   * Starts at 0, so the first drag to a non-zero value shows the normal icon.
   */
  private int lastVolume;
  private int touchProgress;

  VolumeSeekListener(SongInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    touchProgress = progress;

    // Changes made in code arrive with fromUser false and are skipped, so only user drags set the
    // volume.
    if (touchProgress != -1 && owner.audioManager != null && fromUser) {
      owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, touchProgress,
        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
      // Going from 5 to 0 shows the mute icon, 0 to 3 shows the normal icon, and 5 to 3 leaves the
      // icon as it is.
      if (lastVolume != 0 && touchProgress == 0)
        owner.volumeButton.setImageResource(R.drawable.icon_player_volume_mute);
      else if (lastVolume == 0 && touchProgress != 0)
        owner.volumeButton.setImageResource(R.drawable.icon_player_volume);
      lastVolume = touchProgress;
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    touchProgress = -1;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
