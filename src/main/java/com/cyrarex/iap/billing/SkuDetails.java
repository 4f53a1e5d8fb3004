/*
 * Parses a SKU's JSON description, keeping the raw text for toString and the product ID for
 * lookups.
 */
package com.cyrarex.iap.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
	private String json;
	String productId;

	public SkuDetails(String itemType, String json) throws JSONException {
		this.json = json;
		// Throws JSONException when json is not a valid JSON object; a missing productId gets
		// optString's default instead of an exception.
		JSONObject oject = new JSONObject(this.json);
		productId = oject.optString("productId");
		oject.optString("type");
		oject.optString("price");
		oject.optString("title");
		oject.optString("description");
	}

	public final String toString() {
		return "SkuDetails:" + this.json;
	}
}
