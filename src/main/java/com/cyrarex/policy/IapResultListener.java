/*
 * In-app billing consume callback that stores the activity yet ignores the consumed product and
 * the response, so consuming has no effect here.
 */
package com.cyrarex.policy;

import com.cyrarex.iap.billing.IapProduct;
import com.cyrarex.iap.billing.IapResponse;
import com.cyrarex.iap.billing.IapRestoreCallback;

final class IapResultListener implements IapRestoreCallback {
    private BaseFragmentActivity activity;
    
    IapResultListener(final BaseFragmentActivity currentActivity) {
        this.activity = currentActivity;
    }
    
    @Override
    public final void onConsumed(final IapProduct iapProduct, final IapResponse iapResponse) {
    }
}
