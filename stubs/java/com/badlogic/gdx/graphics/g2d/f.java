package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's NinePatch under the obfuscated name, on the served NinePatch. */
public class f extends NinePatch {
	public f(TextureRegion region, int left, int right, int top, int bottom) {
		super(region, left, right, top, bottom);
	}
}
