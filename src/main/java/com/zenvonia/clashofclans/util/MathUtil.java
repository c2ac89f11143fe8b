/*
 * Integer division variants, a rounded integer square root, and range-bounded random draws that
 * default to one shared Random.
 */
package com.zenvonia.clashofclans.util;

import java.util.Random;

public class MathUtil {
	public static final Random random = new Random();

	public static int divideInt(int i, int j) {
		return i / j;
	}

	public static int divideRoundedInt(int i, int j) {
		// Adds half the divisor before truncating, for non-negative operands: 7/2 gives 4, 5/4
		// gives 1.
		return (i + (j >> 1)) / j;
	}

	public static int divideCeilInt(int i, int j) {
		// Ceiling for a positive divisor and non-negative dividend: 7/2 gives 4, while 6/2 stays
		// 3.
		return (i + j - 1) / j;
	}

	public static long divideLong(long l, long l1) {
		return l / l1;
	}

	public static long divideRoundedLong(long l, long l1) {
		return (l + (l1 >> 1)) / l1;
	}

	public static long divideCeilLong(long l, long l1) {
		return (l + l1 - 1L) / l1;
	}

	// Integer square root, rounded to the nearest whole number
	public static int integerSqrt(int i) {
		int j = 0;
		int k = 16;
		int l = 0;
		if (i < 0) {
			throw new ArithmeticException("Negative number: " + i);
		}
		// Digit-by-digit root: each of the 16 passes shifts the top two bits of i into remainder l
		// and sets the next bit of root j when l covers 2j+1.
		for (int k1 = 0; k1 < k; k1++) {
			j <<= 1;
			l = l << 2 | i >>> 30;
			i <<= 2;
			int l1 = j << 1 | 1;
			if (l >= l1) {
				l -= l1;
				j |= 1;
			}
		}
		// Rounds up when the remainder is at least j plus a quarter: for 8, j=2 and l=4, so 16>=9
		// gives 3; for 5, l=1 gives 2.
		return l << 2 >= (j << 2 | 1) ? j + 1 : j;
	}

	public static int randomInt(int min, int max) {
		return randomIntFrom(random, min, max);
	}

	public static int randomIntFrom(Random r, int min, int max) {
		// The result lies in [min, max); max must exceed min or nextInt throws.
		return r.nextInt(max - min) + min;
	}

	public static float randomFloat(float min, float max) {
		return randomFloatFrom(random, min, max);
	}

	public static float randomFloatFrom(Random r, float min, float max) {
		// nextFloat lies in [0, 1), so the result lies in [min, max).
		return (max - min) * r.nextFloat() + min;
	}
}
