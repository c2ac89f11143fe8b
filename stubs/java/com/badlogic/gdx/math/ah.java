package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector3 under the obfuscated name (x = a, y = b, z = c); d = the shared scratch vector. */
public class ah {
	public static final ah d = new ah();

	public float a, b, c;

	/** set */
	public ah a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}

	/** set */
	public ah a(ah v) {
		return a(v.a, v.b, v.c);
	}

	/** add */
	public ah b(float x, float y, float z) {
		return a(a + x, b + y, c + z);
	}
}
