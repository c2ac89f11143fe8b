package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code RotateByAction} under its obfuscated name: turns the actor by an amount. */
public class l extends p {
	float amount;
	private float done;

	@Override
	protected void c() {
		done = 0;
	}

	@Override
	protected void b(float percent) {
		a.rotateBy(amount * (percent - done));
		done = percent;
	}
}
