package com.cyrarex.iap.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase: its item type and the SKU (productId) read from the purchase JSON.
 */
public final class IapProduct {
	String itemType;
	public String sku;

	public IapProduct(String itemType, String json) throws JSONException {
		this.itemType = itemType;
		// Throws JSONException when the text is not a JSON object.
		sku = new JSONObject(json).optString("productId");
	}
}
