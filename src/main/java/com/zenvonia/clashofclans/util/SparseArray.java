/*
 * Maps non-negative int keys to values in one array indexed directly by key. put grows the array
 * when needed. get returns null for unset keys or keys beyond the array, and throws only for
 * negative keys.
 */
package com.zenvonia.clashofclans.util;

public class SparseArray<T> {
	private Object[] values;

	public SparseArray() {
		this(64);
	}

	public SparseArray(int initialCapacity) {
		values = new Object[initialCapacity];
	}

	public void put(int index, T value) {
		if (index < 0) {
			throw new IllegalArgumentException("Invalid id: " + index);
		}

		if (index >= values.length) {
			// At least doubles, or reaches index + 16: from length 64, put(100) gives 128 and
			// put(300) gives 316.
			Object[] newValues = new Object[Math.max(index + 16, values.length << 1)];
			System.arraycopy(values, 0, newValues, 0, values.length);
			values = newValues;
		}

		values[index] = value;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index < 0) {
			throw new IllegalArgumentException("Invalid id: " + index);
		}
		if (index >= values.length) {
			return null;
		}

		return (T) values[index];
	}
}
