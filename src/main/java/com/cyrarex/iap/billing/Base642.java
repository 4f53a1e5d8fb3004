package com.cyrarex.iap.billing;

import android.util.Base64;

/**
 * Decodes the Base64 of purchase signatures and public keys.
 */
public final class Base642 {

	public static byte[] decode(String s) throws Base64DecodingException {
		try {
			return Base64.decode(s, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecodingException(e.getMessage());
		}
	}
}
