/*
 * Two factories for empty ArrayLists; the capacity argument only presizes storage, and both lists
 * start with size 0.
 */
package com.zenvonia.clashofclans.util;

import java.util.ArrayList;

/**
 * Factory for the lists the model keeps (listeners, children, indexes), so the element type is
 * inferred from the field or variable it is stored in.
 */
public class Lists {

	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}

	public static <E> ArrayList<E> newArrayList(int initialCapacity) {
		return new ArrayList<E>(initialCapacity);
	}
}
