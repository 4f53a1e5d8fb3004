/*
 * When the info panel animation ends, makes the player's info paper visible and records that state
 * through setInfoVisible; start and repeat events are ignored.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class InfoPaperAnimationListener implements AnimationListener {
	private PlayerActivity activity;

	InfoPaperAnimationListener(
			PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.mInfoPaper.setVisibility(View.VISIBLE);
		// The flag is set only once the view is shown, at the animation's end rather than its
		// start.
		activity.setInfoVisible(true);
	}
	
	@Override
	public final void onAnimationRepeat(Animation arg0) {}

	@Override
	public final void onAnimationStart(Animation arg0) {}
}
