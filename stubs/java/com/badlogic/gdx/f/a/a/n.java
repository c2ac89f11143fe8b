package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code ScaleToAction} under its obfuscated name: scales the actor to a scale. */
public class n extends p {
	private float startX, startY;
	float endX, endY;

	@Override
	protected void c() {
		startX = a.getScaleX();
		startY = a.getScaleY();
	}

	@Override
	protected void b(float percent) {
		a.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}
}
