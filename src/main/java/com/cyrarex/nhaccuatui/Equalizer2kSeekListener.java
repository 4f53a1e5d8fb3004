/*
 * Drives the 2 kHz slider of the custom equalizer, turning each progress value into a band level
 * on the player service's equalizer, a dB label, and a saved progress in the activity field and
 * preferences.
 */
package com.cyrarex.nhaccuatui;

import android.widget.SeekBar;

import com.cyrarex.audio.EqualizerManager;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

final class Equalizer2kSeekListener implements SeekBar.OnSeekBarChangeListener {

	private CustomEqualizerActivity activity;

	Equalizer2kSeekListener(CustomEqualizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser separates drags from programmatic changes; both apply the level, but only drags
		// set the user-modified flag.
		if (fromUser) {
			activity.setUserModified(true);
		}
		try {
			PlayerService service = PlayerService.getInstance();
			if (service != null) {
				EqualizerManager equalizer = service.getEqualizer();
				if (equalizer != null) {
					short band = equalizer.getBand(2000000);
					// progress 16 is 0 dB; each step is 1 dB (100 mB), bottom clamped to -15 dB
					if (progress == 16) {
						activity.text2kHzGainTextView.setText("0 dB");
						equalizer.setBandLevel(band, (short) 0);
					} else if (progress < 16) {
						if (progress == 0) {
							activity.text2kHzGainTextView.setText("-15 dB");
							equalizer.setBandLevel(band, (short) -1500);
						} else {
							activity.text2kHzGainTextView.setText("-"
									+ (16 - progress) + " dB");
							equalizer.setBandLevel(band, (short) -(100 * (16 - progress)));
						}
					} else if (progress > 16) {
						activity.text2kHzGainTextView.setText("+"
								+ (progress - 16) + " dB");
						// Example: progress 20 shows +4 dB and sets level 400.
						equalizer.setBandLevel(band, (short) (100 * (progress - 16)));
					}
					// The field and preference are written only after the level is applied, so a
					// thrown exception skips both.
					activity.progress2kHz = progress;
					AppUtils.putIntPref(activity, "TWO_KILO_HERTZ_HERTZ", progress);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

}
