package com.cyrarex.iap.billing;

/**
 * Thrown by a billing operation; result holds the failing response.
 */
public final class IapException extends Exception {
	IapResponse result;

	public IapException(int code, String message) {
		result = new IapResponse(code, message);
	}
}
