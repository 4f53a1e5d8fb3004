package com.cyrarex.audio;

import android.media.audiofx.Equalizer;

/**
 * Holds the platform equalizer attached to the player's audio session. Bands are looked up by a
 * frequency in milliHertz and levels are given in milliBels, as android.media.audiofx.Equalizer
 * takes them.
 */
public final class EqualizerManager {

	private Equalizer equalizer;

	/**
	 * The equalizer only changes the sound while enabled, so the stored on/off setting is applied
	 * here.
	 */
	public EqualizerManager(int audioSessionId, boolean enabled) {
		equalizer = new Equalizer(0, audioSessionId);
		equalizer.setEnabled(enabled);
	}

	/**
	 * Returns the band whose range holds the frequency, for example 320000 for 320 Hz.
	 */
	public final short getBand(int frequencyMilliHertz) {
		return equalizer.getBand(frequencyMilliHertz);
	}

	public final void setBandLevel(short band, short levelMilliBel) {
		equalizer.setBandLevel(band, levelMilliBel);
	}

	public final void setEnabled(boolean enabled) {
		equalizer.setEnabled(enabled);
	}

	public final void release() {
		equalizer.release();
	}
}
