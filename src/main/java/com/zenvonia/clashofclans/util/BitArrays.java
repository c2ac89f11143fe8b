/*
 * Treats a long[] as a bit set: bit i lives in word i >> 6 at position i mod 64, because Java
 * masks a long shift count to its low six bits.
 */
package com.zenvonia.clashofclans.util;

public class BitArrays {
	public static long[] newBits(int length) {
		// Rounds up to whole words: length 65 gives (65 + 63) >> 6 = 2 words, and length 0 gives
		// none.
		return new long[(length + 63) >> 6];
	}

	public static boolean getBit(long[] bits, int i) {
		return (bits[i >> 6] & (1L << i)) != 0;
	}

	public static void setBit(long[] bits, int i) {
		bits[i >> 6] |= (1L << i);
	}

	public static void clearBit(long[] bits, int i) {
		bits[i >> 6] &= ~(1L << i);
	}

	public static void clearAll(long[] bits) {
		for (int i = bits.length; --i >= 0;)
			bits[i] = 0;
	}

	/**
	 * Returns the first clear bit at or after fromIndex, or length * 64 when none is left.
	 */
	public static int nextClearBit(long[] bits, int fromIndex) {
		int x = fromIndex >> 6;
		int length = bits.length;
		if (x >= length)
			return fromIndex;
		long w = bits[x];
		// -1L << fromIndex keeps only positions at or above fromIndex mod 64; for fromIndex 70 it
		// clears bits 0 to 5 of word 1.
		w = (~w) & (-1L << fromIndex);
		while (w == 0) {
			if (++x == length)
				return length * 64;
			w = ~bits[x];
		}
		return x * 64 + Long.numberOfTrailingZeros(w);
	}
}
