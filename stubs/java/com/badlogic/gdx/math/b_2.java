package com.badlogic.gdx.math;

/** Stand-in for libGDX's Interpolation under the obfuscated name; the constants wrap the served ones. */
public abstract class b_2 extends Interpolation {
	public static final b_2 d = of(Interpolation.pow2In);
	public static final b_2 e = of(Interpolation.pow2Out);
	public static final b_2 g = of(Interpolation.pow3In);
	public static final b_2 q = of(Interpolation.sineOut);
	/** circleOut (field z of the obfuscated class, named z_3 in the game's code) */
	public static final b_2 z_3 = of(Interpolation.circleOut);
	public static final b_2 C = of(Interpolation.elasticOut);

	private static b_2 of(final Interpolation interpolation) {
		return new b_2() {
			@Override
			public float apply(float alpha) {
				return interpolation.apply(alpha);
			}
		};
	}
}
