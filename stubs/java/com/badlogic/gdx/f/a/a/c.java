package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.graphics.Color;

/** Stand-in for libGDX's {@code ColorAction} under its obfuscated name: moves the actor's colour to an end colour. */
public class c extends p {
	private final Color start = new Color();
	final Color end = new Color();

	@Override
	protected void c() {
		start.set(a.getColor());
	}

	@Override
	protected void b(float percent) {
		a.getColor().set(start).lerp(end, percent);
	}
}
