/*
 * Moves SongInfoFragment's volume seek bar to the current music stream volume whenever the
 * observed settings change, ignoring its own notifications. It uses the fragment's audioManager,
 * which is set before registration.
 */
package com.cyrarex.fragment;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public final class VolumeObserver extends ContentObserver {
  private SongInfoFragment owner;

  public VolumeObserver(SongInfoFragment fragment, Handler handler) {
    super(handler);
    this.owner = fragment;
  }

  @Override
  public final boolean deliverSelfNotifications() {
    return false;
  }

  @Override
  public final void onChange(boolean selfChange) {
    int currentVolume =
      owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // A change made in code reports fromUser false, so VolumeSeekListener does not write it back.
    owner.volumeSeekBar.setProgress(currentVolume);
  }
}
