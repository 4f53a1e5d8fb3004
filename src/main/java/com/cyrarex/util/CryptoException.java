package com.cyrarex.util;

/**
 * Thrown for any error during encryption or decryption.
 */
public class CryptoException extends RuntimeException
{
	/**
	 * Unchecked, so Base64Encoder callers need not declare or catch it.
	 */
	public CryptoException(final String msg)
	{
		super(msg);
	}

	public CryptoException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	public CryptoException(final Throwable cause)
	{
		super(cause);
	}
}
