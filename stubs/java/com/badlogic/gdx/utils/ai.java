package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Pools under the obfuscated name; calls the served Pools. */
public final class ai {
	private ai() {
	}

	/** obtain */
	public static <T> T b(Class<T> type) {
		return Pools.obtain(type);
	}

	/** free */
	public static void a(Object object) {
		Pools.free(object);
	}
}
