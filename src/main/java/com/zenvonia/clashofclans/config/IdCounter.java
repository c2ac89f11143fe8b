/*
 * Hands out ids from one shared counter, wrapping to 1 before Integer.MAX_VALUE.
 */
package com.zenvonia.clashofclans.config;

public class IdCounter {
	public static int value = 1;

	public static int nextId() {
		value++;
		if (value == Integer.MAX_VALUE) {
			value = 1;
		}

		return value;
	}
}
