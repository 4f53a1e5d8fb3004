/*
 * Makes the player's blur image visible once the animation it is attached to finishes; start and
 * repeat events are ignored.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class BlurShowAnimationListener implements AnimationListener {
	/**
	 * The activity whose blurImage view is shown at the animation's end.
	 */
	private PlayerActivity activity;

	BlurShowAnimationListener(
			PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.blurImage.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {}

	@Override
	public final void onAnimationStart(Animation arg0) {}
}
