package com.cyrarex.iap.billing;

/**
 * Thrown when a string is not valid Base64.
 */
public final class Base64DecodingException extends Exception {

	public Base64DecodingException(String message) {
		super(message);
	}
}
