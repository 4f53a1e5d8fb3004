/*
 * Clears the fragment's top-ad container when the close-ads local broadcast arrives;
 * AdsListFragment registers it in onResume and unregisters it in onStop. Banner objects are not
 * destroyed here.
 */
package com.cyrarex.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseAdsReceiver extends BroadcastReceiver {
	private AdsListFragment adFragment;

	CloseAdsReceiver(AdsListFragment af) {
		adFragment = af;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ht.nct.BROADCAST_CLOSE_ADS")) {
			if (adFragment.adContainer != null) {
				adFragment.adContainer.removeAllViews();
			}
		}
	}

}
