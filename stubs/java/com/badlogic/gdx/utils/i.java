package com.badlogic.gdx.utils;

/** Stand-in for libGDX's IntArray under the obfuscated name: a growing int list, items a, size b. */
public class i {
	public int[] a = new int[16];
	public int b;

	/** add */
	public void a(int value) {
		// libGDX's IntArray grows by 1.75 times; this doubles.
		if (b == a.length) a = java.util.Arrays.copyOf(a, b * 2);
		a[b++] = value;
	}

	/** get */
	public int b(int index) {
		if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
		return a[index];
	}

	/** clear */
	public void b() {
		b = 0;
	}
}
