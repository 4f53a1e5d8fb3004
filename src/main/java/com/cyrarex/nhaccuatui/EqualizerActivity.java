package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.cyrarex.audio.EqualizerManager;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Turns the player's equalizer on or off; the state is kept under PREF_IS_EQUALIZER_ENABLE.
 */
public class EqualizerActivity extends BaseFragmentActivity {

	/**
	 * With no player service or no equalizer, nothing is applied.
	 */
	private static void setEqualizerEnabled(boolean enabled) {
		PlayerService service = PlayerService.getInstance();
		if (service != null) {
			EqualizerManager equalizer = service.getEqualizer();
			if (equalizer != null) {
				equalizer.setEnabled(enabled);
			}
		}
	}

	final void enableEqualizer() {
		setEqualizerEnabled(true);
	}

	final void disableEqualizer() {
		setEqualizerEnabled(false);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equalizer_activity);

		CompoundButton equalizerSwitch = (CompoundButton) findViewById(R.id.equalizer_switch);
		// Set before the listener is attached, so the stored state is not written back.
		equalizerSwitch.setChecked(AppUtils.getBooleanPref("PREF_IS_EQUALIZER_ENABLE", this));
		equalizerSwitch.setOnCheckedChangeListener(new EqualizerCheckedListener(this));
	}
}
