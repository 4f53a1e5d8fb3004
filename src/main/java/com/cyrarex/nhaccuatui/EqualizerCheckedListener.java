/*
 * Keeps the equalizer in step with a toggle: each checked change turns the activity's equalizer on
 * or off, then saves the new state as a boolean preference under PREF_IS_EQUALIZER_ENABLE.
 */
package com.cyrarex.nhaccuatui;

import android.widget.CompoundButton;

import com.cyrarex.util.AppUtils;

final class EqualizerCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	private EqualizerActivity activity;
	
	EqualizerCheckedListener(EqualizerActivity activity)
	{
		this.activity= activity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(isChecked)
		{
			// The effect is applied before the preference is written, so an exception here leaves
			// the previously saved value in place.
			activity.enableEqualizer();
			AppUtils.putBooleanPref("PREF_IS_EQUALIZER_ENABLE", true, activity);
		}
		else
		{
			activity.disableEqualizer();
			AppUtils.putBooleanPref("PREF_IS_EQUALIZER_ENABLE", false, activity);
		}
	}
}
