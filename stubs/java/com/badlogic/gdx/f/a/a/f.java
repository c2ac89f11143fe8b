package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code MoveByAction} under its obfuscated name: moves the actor by an amount. */
public class f extends p {
	float amountX, amountY;
	private float done;

	@Override
	protected void c() {
		done = 0;
	}

	@Override
	protected void b(float percent) {
		a.moveBy(amountX * (percent - done), amountY * (percent - done));
		done = percent;
	}
}
