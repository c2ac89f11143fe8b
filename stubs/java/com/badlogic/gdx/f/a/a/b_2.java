package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code AlphaAction} under its obfuscated name: moves the actor's alpha to an end value. */
public class b_2 extends AlphaAction {
	float start, end;

	@Override
	protected void c() {
		start = a.getColor().a;
	}

	@Override
	protected void b(float percent) {
		a.getColor().a = start + (end - start) * percent;
	}
}
