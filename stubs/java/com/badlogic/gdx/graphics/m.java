package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Pixmap.Format under the obfuscated name; gdx() gives the served format. */
public enum m {
	RGBA4444, RGB565, RGBA8888, RGB888;

	public Pixmap.Format gdx() {
		return Pixmap.Format.valueOf(name());
	}
}
