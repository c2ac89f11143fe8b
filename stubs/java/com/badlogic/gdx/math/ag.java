package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector2 under the obfuscated name (x = g, y = h); a = the shared scratch vector. */
public class ag {
	public static final ag a = new ag();

	public float g, h;

	public ag() {
	}

	public ag(float x, float y) {
		g = x;
		h = y;
	}

	/** set */
	public ag a(float x, float y) {
		g = x;
		h = y;
		return this;
	}

	/** set */
	public ag a(ag v) {
		return a(v.g, v.h);
	}
}
