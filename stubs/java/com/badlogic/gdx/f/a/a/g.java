package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code MoveToAction} under its obfuscated name: moves the actor to a position. */
public class g extends p {
	private float startX, startY;
	float endX, endY;

	@Override
	protected void c() {
		startX = a.getX();
		startY = a.getY();
	}

	@Override
	protected void b(float percent) {
		a.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}
}
