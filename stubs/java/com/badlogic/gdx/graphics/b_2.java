package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Color under the obfuscated name, on the served Color (fields r, g, b, a). */
public class b_2 extends Color {
	public static final b_2 CLEAR = new b_2(Color.CLEAR);
	public static final b_2 WHITE = new b_2(Color.WHITE);
	public static final b_2 RED = new b_2(Color.RED);

	public b_2() {
	}

	public b_2(float r, float g, float b, float a) {
		super(r, g, b, a);
	}

	public b_2(Color color) {
		super(color);
	}
}
