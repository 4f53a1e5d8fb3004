/*
 * Fills the power-user screen with four products from the server's product list. The JSON reply
 * becomes the activity's productData, each of the four price and time labels is filled, and each
 * layout gets a click listener that buys its product. The container is shown only after all four
 * are set, and any failure hides it.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.ProductData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class ProductListResponseHandler extends TextHttpResponseHandler {
    /**
     * Package-visible so the product click listeners can reach the activity and its productData.
     */
    final PowerUserActivity activity;

    ProductListResponseHandler(PowerUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        activity.containerLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            Logger.log(responseString);
            Gson gson = new Gson();
            // Stored on the activity before the labels are filled; the click listeners read it
            // when clicked, so a later successful reply changes what they buy.
            activity.productData = gson.fromJson(responseString, ProductData.class);

            // The list needs at least four entries. A shorter list throws at the first missing
            // index, the catch then hides the container, and any labels already filled keep their
            // new text.
            activity.oneTxt.setText(activity.productData.productList.get(0).Price);
            activity.txtoneTime.setText(activity.productData.productList.get(0).Time);
            activity.oneLayout.setOnClickListener(new ProductOneClickListener(this));

            activity.twoTxt.setText(activity.productData.productList.get(1).Price);
            activity.txttwoTime.setText(activity.productData.productList.get(1).Time);
            activity.twoLayout.setOnClickListener(new ProductTwoClickListener(this));

            activity.threeTxt.setText(activity.productData.productList.get(2).Price);
            activity.threeTxtTime.setText(activity.productData.productList.get(2).Time);
            activity.threeLayout.setOnClickListener(new ProductThreeClickListener(this));

            activity.fourTxt.setText(activity.productData.productList.get(3).Price);
            activity.fourTxtTime.setText(activity.productData.productList.get(3).Time);
            activity.fourLayout.setOnClickListener(new ProductFourClickListener(this));

            activity.containerLayout.setVisibility(View.VISIBLE);
            // The trial days from the same reply are shown last, after the container becomes
            // visible.
            activity.showTrialDays(activity.productData.trialDays);
        } catch (Exception e) {
            e.printStackTrace();
            activity.containerLayout.setVisibility(View.INVISIBLE);
        }
    }
}
