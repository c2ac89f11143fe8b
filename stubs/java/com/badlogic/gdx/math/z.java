package com.badlogic.gdx.math;

/** Stand-in for libGDX's MathUtils under the obfuscated name; calls the served MathUtils. */
public final class z {
	private z() {
	}

	/** random in [start, end) */
	public static float a(float start, float end) {
		return MathUtils.random(start, end);
	}

	/** random in [0, 1) */
	public static float b() {
		return MathUtils.random();
	}

	/** random in [start, end] */
	public static int a(int start, int end) {
		return MathUtils.random(start, end);
	}

	/** random in [0, range] */
	public static int a(int range) {
		return MathUtils.random(range);
	}

	/** sin of radians */
	public static float a(float radians) {
		return MathUtils.sin(radians);
	}

	/** cos of radians */
	public static float b(float radians) {
		return MathUtils.cos(radians);
	}

	public static float a(float value, float min, float max) {
		return MathUtils.clamp(value, min, max);
	}
}
