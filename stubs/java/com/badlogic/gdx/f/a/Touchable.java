package com.badlogic.gdx.f.a;

/** Stand-in for libGDX's scene2d {@code Touchable} under its real name left in the obfuscated package: the constants of {@link n}. */
public final class Touchable {
	public static final n enabled = n.enabled, disabled = n.disabled, childrenOnly = n.childrenOnly;

	private Touchable() {
	}
}
