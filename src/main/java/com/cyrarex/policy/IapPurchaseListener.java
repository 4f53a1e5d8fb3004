/*
 * In-app billing inventory callback that keeps the activity reference but does nothing with the
 * response or error it receives.
 */
package com.cyrarex.policy;

import com.cyrarex.iap.billing.IapError;
import com.cyrarex.iap.billing.IapPurchaseCallback;
import com.cyrarex.iap.billing.IapResponse;

final class IapPurchaseListener implements IapPurchaseCallback {
    private BaseFragmentActivity activity;
    
    IapPurchaseListener(final BaseFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onInventoryResult(final IapResponse iapResponse, final IapError iapError) {
    }
}
