/*
 * On click, buys the fourth product (index 3) in the product data loaded by
 * ProductListResponseHandler, read through that handler's activity at click time.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.view.View.OnClickListener;

final class ProductFourClickListener implements OnClickListener {
    private ProductListResponseHandler handler;

    ProductFourClickListener(ProductListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.purchase(handler.activity.productData.productList.get(3).ProductId);
    }
}
