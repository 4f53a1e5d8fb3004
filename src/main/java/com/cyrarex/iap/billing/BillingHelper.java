package com.cyrarex.iap.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrarex.util.AppUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing helper. Google Play billing cannot be reached from this build, so the store it
 * asks (Store) has billing unavailable: purchases answer BILLING_UNAVAILABLE and nothing
 * is owned, which leaves every product unpaid. A purchase a store hands back is kept only when its
 * signature checks out against the app's public key (AppUtils.verifyPurchase). No store screen is
 * started, so purchases finish at once.
 */
public final class BillingHelper {

	/**
	 * Response code of the billing service when billing is not available.
	 */
	static final int BILLING_UNAVAILABLE = 3;

	/**
	 * The one place the store's answers, and the key its purchases are signed for, come from.
	 */
	static Store store = new Store();

	/**
	 * Set by dispose. Results of operations still running are then not delivered.
	 */
	boolean disposed;
	private String signatureBase64;

	public BillingHelper(Context context) {
		signatureBase64 = store.getPublicKey();
	}

	/**
	 * Buys the SKU. The listener gets the product only for a purchase with a valid signature.
	 * activity, requestCode and extraData would serve a store screen, which there is none of.
	 */
	public final void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			IapPurchaseListener listener, String extraData) {
		int response = store.isBillingSupported();
		if (response != 0) {
			listener.onPurchaseFinished(new IapResponse(response, "Billing is not available."), null);
			return;
		}
		String[] purchase = store.buy(sku);
		if (purchase == null) {
			listener.onPurchaseFinished(new IapResponse(6, "Purchase of sku " + sku + " failed."), null);
		} else if (!AppUtils.verifyPurchase(signatureBase64, purchase[0], purchase[1])) {
			listener.onPurchaseFinished(new IapResponse(-1003, "Signature verification failed for sku " + sku), null);
		} else {
			try {
				listener.onPurchaseFinished(new IapResponse(0, "Success"), new IapProduct("inapp", purchase[0]));
			} catch (JSONException e) {
				listener.onPurchaseFinished(new IapResponse(-1002, "Failed to parse purchase data."), null);
			}
		}
	}

	/**
	 * Purchases finish without a store screen, so no activity result belongs to billing.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Purchases whose signature does not check out are left out. querySkuDetails and moreSkus ask
	 * for product details, which the store does not list.
	 */
	final IapError queryInventory(boolean querySkuDetails, List moreSkus) throws IapException {
		int response = store.isBillingSupported();
		if (response != 0) {
			throw new IapException(response, "Error refreshing inventory (querying owned items).");
		}
		IapError inventory = new IapError();
		for (String[] purchase : store.getPurchases()) {
			if (AppUtils.verifyPurchase(signatureBase64, purchase[0], purchase[1])) {
				try {
					IapProduct product = new IapProduct("inapp", purchase[0]);
					inventory.purchases.put(product.sku, product);
				} catch (JSONException e) {
					throw new IapException(-1002, "Failed to parse purchase data.");
				}
			}
		}
		return inventory;
	}

	final void consume(IapProduct product) throws IapException {
		int response = store.consume(product);
		if (response != 0) {
			throw new IapException(response, "Error consuming sku " + product.sku);
		}
	}

	/**
	 * The end of an operation of InventoryRefreshRunnable or ConsumeRunnable. Nothing starts them:
	 * purchases finish at once, so no operation is left running.
	 */
	final void endAsync() {
	}

	public final void dispose() {
		disposed = true;
	}

	/**
	 * Codes 0 to 8 come from the billing service, codes from -1000 down from this helper.
	 */
	static String getResponseDesc(int code) {
		String[] serviceDescs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
				+ "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
		String[] helperDescs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
				+ "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
				+ "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");
		if (code <= -1000) {
			int index = -1000 - code;
			if (index < helperDescs.length) {
				return helperDescs[index];
			}
			return code + ":Unknown IAB Helper Error";
		} else if (code < 0 || code >= serviceDescs.length) {
			return code + ":Unknown";
		}
		return serviceDescs[code];
	}

	/**
	 * What the helper asks the store. There is no store in this build: billing is unavailable,
	 * nothing can be bought and nothing is owned.
	 */
	static class Store {

		/**
		 * The app's Base64 public key, which purchase signatures are checked with.
		 */
		String getPublicKey() {
			return "YOUR_BASE64_PUBLIC_KEY";
		}

		int isBillingSupported() {
			return BILLING_UNAVAILABLE;
		}

		/**
		 * Each purchase is { purchase JSON, signature }; null when nothing was bought.
		 */
		String[] buy(String sku) {
			return null;
		}

		/**
		 * Owned purchases, each { purchase JSON, signature }.
		 */
		List<String[]> getPurchases() {
			return new ArrayList<String[]>();
		}

		int consume(IapProduct product) {
			return BILLING_UNAVAILABLE;
		}
	}
}
