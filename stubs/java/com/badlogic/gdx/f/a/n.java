package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/** Stand-in for libGDX's scene2d {@code Touchable} under its obfuscated name, mapped to and from the real enum. */
public enum n {
	enabled, disabled, childrenOnly;

	public Touchable gdx() {
		return Touchable.values()[ordinal()];
	}

	public static n of(Touchable touchable) {
		return touchable == null ? null : values()[touchable.ordinal()];
	}
}
