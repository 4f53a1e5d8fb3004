/*
 * Holds SKU details and purchases, each keyed by SKU, and answers lookups over the purchases.
 */
package com.cyrarex.iap.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IapError {
	/**
	 * Both maps are keyed by SKU string, so a second put with the same SKU replaces the first.
	 */
	Map<String, SkuDetails> skuDetails = new HashMap<>();
	Map<String, IapProduct> purchases = new HashMap<>();

	IapError() {
	}

	/**
	 * Returns null when no purchase is stored for sku.
	 */
	public final IapProduct getPurchase(String sku) {
		return this.purchases.get(sku);
	}

	/**
	 * Scans every stored purchase and returns a new list of the SKUs whose itemType equals the
	 * argument; the list is empty when none match.
	 */
	final List<String> getSkusOfType(String itemType) {
		List<String> skus = new ArrayList<>();
		Iterator<IapProduct> iterator = this.purchases.values().iterator();

		while (iterator.hasNext()) {
			IapProduct purchase = iterator.next();
			if (purchase.itemType.equals(itemType)) {
				skus.add(purchase.sku);
			}
		}

		return skus;
	}
}
