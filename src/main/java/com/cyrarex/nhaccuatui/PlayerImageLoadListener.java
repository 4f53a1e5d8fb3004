/*
 * Glide listener for the player's cover image that reports load failures to the activity.
 */
package com.cyrarex.nhaccuatui;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class PlayerImageLoadListener implements RequestListener<Object, GlideDrawable> {
	private PlayerActivity activity;

	PlayerImageLoadListener(
			PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onException(Exception e, Object model, Target<GlideDrawable> target,
			boolean isFirstResource) {
		// Returning true marks the failure as handled, so Glide does not pass it on to the target;
		// the activity's onCoverLoadFailed reacts instead.
		activity.onCoverLoadFailed();
		return true;
	}

	@Override
	public final boolean onResourceReady(GlideDrawable resource, Object model,
										 Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		// False lets Glide set the loaded image on the target as usual.
		return false;
	}
}
