/*
 * Computes a SHA-1 digest and spells it out in hex, looking up one HEX byte per nibble.
 */
package com.doodlemobile.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

	private static final byte[] HEX = "0123456789abcdef".getBytes();

	/**
	 * SHA-1 of the data as 40 lower-case hex digits in ASCII, so that new String(hash(name))
	 * gives a safe file name.
	 */
	public static byte[] hash(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
			byte[] hex = new byte[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// Each digest byte gives two digits, high nibble first, and masking with 0x0f
				// drops the sign-extended bits, so byte 0xA5 becomes 'a' then '5'.
				hex[2 * i] = HEX[(digest[i] >> 4) & 0x0f];
				hex[2 * i + 1] = HEX[digest[i] & 0x0f];
			}
			return hex;
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-1, so the checked exception is rethrown
			// unchecked rather than declared.
			throw new IllegalStateException(e);
		}
	}
}
