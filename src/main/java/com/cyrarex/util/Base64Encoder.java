package com.cyrarex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores AES-encrypted, base64-encoded values in shared preferences. The cipher key is the SHA-256 hash of the given key; preference keys are encrypted with AES/ECB.
 */
public final class Base64Encoder
{
	private final Cipher		encryptCipher;
	private final Cipher		decryptCipher;
	private final Cipher		keyCipher;
	private final SharedPreferences	prefs;
	private final boolean		encrypted;

	/**
	 * Create an encoder to read/write encrypted values to shared prefs
	 * 
	 * @param context
	 *            the context used to open the shared preferences
	 * @param filename
	 *            the sharedPreferences filename
	 * @param key
	 *            the encryption key; will be SHA-256 hashed before use
	 * @param encrypted
	 *            unused; keys are always encrypted
	 */
	public Base64Encoder(final Context context, final String filename, final String key, final boolean encrypted)
	{
		try
		{
			// use AES encryption of 256-bit key.
			this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Keys use ECB, so the same plain key always maps to the same stored key; lookups in
			// getString and put rely on that.
			this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			// The IV is the first block-size bytes of a fixed string, 16 for AES. It must not
			// change, or stored values can no longer be decrypted.
			final byte iv[] = new byte[this.encryptCipher.getBlockSize()];
			System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, this.encryptCipher.getBlockSize());
			final IvParameterSpec ivParams = new IvParameterSpec(iv);

			final MessageDigest digester = MessageDigest.getInstance("SHA-256");
			digester.reset();

			// The 32-byte SHA-256 digest of the UTF-8 key is the AES-256 key. Changing how it is
			// derived makes every existing entry unreadable.
			final byte[] keyBytes = digester.digest(key.getBytes("UTF-8"));
			final SecretKeySpec newKey = new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
			// doFinal returns a cipher to this initialised state, so each cipher is reused for
			// every call.
			this.encryptCipher.init(Cipher.ENCRYPT_MODE, newKey, ivParams);
			this.decryptCipher.init(Cipher.DECRYPT_MODE, newKey, ivParams);
			// ECB cipher doesn't use IV
			this.keyCipher.init(Cipher.ENCRYPT_MODE, newKey);

			this.prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
			this.encrypted = true;
		} catch (final GeneralSecurityException e)
		{
			// Failures are rethrown as the unchecked CryptoException, so callers need not declare
			// them.
			throw new CryptoException(e);
		} catch (final UnsupportedEncodingException e)
		{
			throw new CryptoException(e);
		}
	}

	/**
	 * Encrypt input string to base64-encoded format
	 * 
	 * @param input
	 *            the input
	 * @return a base64-encoded string
	 * 
	 * @throws CryptoException
	 */
	private static String encryptToBase64(final String input, final Cipher cipher)
	{
		byte[] result;

		try
		{
			result = doCipher(cipher, input.getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e)
		{
			throw new CryptoException(e);
		}

		// NO_WRAP keeps the Base64 text on one line; decryptValue must decode with the same flag.
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	/**
	 * Encrypt or decrypt a byte[].
	 * 
	 * @param cipher
	 *            must be initialized!
	 * @throws CryptoException
	 *             on any error encoding or decoding
	 */
	private static byte[] doCipher(final Cipher cipher, final byte[] input)
	{
		try
		{
			// Any failure, e.g. bad padding on a value written under another key, becomes
			// CryptoException.
			return cipher.doFinal(input);
		} catch (final Exception e)
		{
			throw new CryptoException(e);
		}
	}

	/**
	 * Encrypt or pass through a key.
	 * 
	 * @param input
	 *            the input key
	 * @return the encrypted key, as base64, or the key itself if encryption was disabled.
	 */
	private String encryptKey(final String input)
	{
		return this.encrypted ? encryptToBase64(input, this.keyCipher) : input;
	}

	/**
	 * Decrypt a base64-encoded string into an unencrypted string. Symmetric to the encryption in {@link #encryptToBase64(String, Cipher)} .
	 * 
	 * @param input
	 *            the base64 encoded, encrypted input string
	 * @return the decrypted string
	 */
	private String decryptValue(final String input)
	{
		final byte[] input_bytes = Base64.decode(input, Base64.NO_WRAP);
		final byte[] result = doCipher(this.decryptCipher, input_bytes);

		try
		{
			return new String(result, "UTF-8");
		} catch (final UnsupportedEncodingException e)
		{
			throw new CryptoException(e);
		}
	}

	/**
	 * Get and unencrypted string value, if available.
	 * 
	 * @param encryptedKey
	 *            the key string for the shared prefs; will be encrypted if required
	 * @return the unencrypted string value or "" if the key didn't exist in prefs
	 */
	public String getString(final String encryptedKey)
	{
		// encryptedKey is the plain key and is encrypted here. A missing entry gives "" without
		// decrypting; an undecryptable value throws CryptoException.
		return this.prefs.contains(encryptKey(encryptedKey)) ? decryptValue(this.prefs.getString(encryptKey(encryptedKey), "")) : "";
	}

	/**
	 * Put a value in encrypted prefs. The value will be encrypted if needed.
	 * 
	 * @param key
	 *            the key string for the shared prefs; will be encrypted if required
	 * 
	 * @param value
	 *            the value to store; will be encrypted if required. If <code>null</code>, the key will be removed.
	 */
	public void put(final String key, final String value)
	{
		// A null value removes the entry instead of storing anything.
		if (value == null)
		{
			this.prefs.edit().remove(encryptKey(key)).commit();
		} else
		{
			final String resultKey = encryptKey(key);
			final String encrypted = encryptToBase64(value, this.encryptCipher);
			this.prefs.edit().putString(resultKey, encrypted).commit();
		}
	}
}
