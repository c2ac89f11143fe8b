package com.badlogic.gdx.utils;

import java.util.Comparator;

/** Stand-in for libGDX's Array under the obfuscated name, on the served Array (fields items, size). */
public class a_2<T> extends Array<T> {
	public a_2() {
	}

	public a_2(int capacity) {
		super(capacity);
	}

	public a_2(boolean ordered, int capacity) {
		super(ordered, capacity);
	}

	/** add */
	public void a(T value) {
		add(value);
	}

	/** get */
	public T a(int index) {
		return get(index);
	}

	/** clear */
	public void c() {
		clear();
	}

	/** removeValue */
	public boolean c(T value, boolean identity) {
		return removeValue(value, identity);
	}

	/** sort */
	public void a(Comparator<? super T> comparator) {
		sort(comparator);
	}
}
