package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Five equalizer bands (320 Hz, 800 Hz, 2 kHz, 5 kHz, 12.5 kHz), each from -15 dB to +15 dB in 1 dB
 * steps; progress 16 is 0 dB.
 */
public class CustomEqualizerActivity extends BaseFragmentActivity {

	TextView text320HzGainTextView, text800HzGainTextView, text2kHzGainTextView,
			text5kHzGainTextView, text12_5kHzGainTextView;
	int progress320Hz, progress800Hz, progress2kHz, progress5kHz, progress12_5kHz;

	/**
	 * The band listeners call it when the user drags a band. Nothing reads that, so it is not kept.
	 */
	final void setUserModified(boolean modified) {
	}

	/**
	 * The listener is attached before the stored level is restored, so the restored progress is
	 * applied to the equalizer and its label.
	 */
	private void initBand(int seekBarId, String pref, SeekBar.OnSeekBarChangeListener listener) {
		SeekBar seekBar = (SeekBar) findViewById(seekBarId);
		seekBar.setMax(31);
		seekBar.setOnSeekBarChangeListener(listener);
		seekBar.setProgress(AppUtils.getIntPref(this, pref, 16));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_equalizer_activity);

		text320HzGainTextView = (TextView) findViewById(R.id.equalizer_320_gain);
		text800HzGainTextView = (TextView) findViewById(R.id.equalizer_800_gain);
		text2kHzGainTextView = (TextView) findViewById(R.id.equalizer_2k_gain);
		text5kHzGainTextView = (TextView) findViewById(R.id.equalizer_5k_gain);
		text12_5kHzGainTextView = (TextView) findViewById(R.id.equalizer_12k_gain);

		initBand(R.id.equalizer_320_seekbar, "THREE_TWENTY_HERTZ", new Equalizer320SeekListener(this));
		initBand(R.id.equalizer_800_seekbar, "EIGHT_HUNDRED_HERTZ", new Equalizer800SeekListener(this));
		initBand(R.id.equalizer_2k_seekbar, "TWO_KILO_HERTZ_HERTZ", new Equalizer2kSeekListener(this));
		initBand(R.id.equalizer_5k_seekbar, "FIVE_KILO_HERTZ", new Equalizer5kSeekListener(this));
		initBand(R.id.equalizer_12k_seekbar, "TWELVE_POINT_FIVE_HERTZ", new Equalizer12kSeekListener(this));
	}
}
