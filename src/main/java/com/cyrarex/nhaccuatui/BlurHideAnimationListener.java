/*
 * Makes the player's blur image invisible once the animation it is attached to finishes; start and
 * repeat events are ignored.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class BlurHideAnimationListener implements AnimationListener {
	/**
	 * The activity whose blurImage view is hidden at the animation's end.
	 */
	private PlayerActivity activity;

	BlurHideAnimationListener(
			PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.blurImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {}

	@Override
	public final void onAnimationStart(Animation arg0) {}
}
