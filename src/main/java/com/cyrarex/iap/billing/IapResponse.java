/*
 * Wraps a billing response code with a readable message; only code 0 counts as success.
 */
package com.cyrarex.iap.billing;

public final class IapResponse {
	private int code;

	String message;

	public IapResponse(int code, String description) {
		this.code = code;
		// A null or whitespace-only description yields the code's text alone. Otherwise, e.g. (0,
		// "Done") gives "Done (response: " + code text + ")".
		if (description != null && description.trim().length() != 0) {
			message = description + " (response: " + BillingHelper.getResponseDesc(code)
					+ ")";
		} else {
			message = BillingHelper.getResponseDesc(code);
		}

	}

	public final boolean isSuccess() {
		return code == 0;
	}

	public final boolean isFailure() {
		return !this.isSuccess();
	}

	public final String toString() {
		return "IabResult: " + message;
	}
}
