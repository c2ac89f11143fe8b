package com.badlogic.gdx.utils;

/** Stand-in for libGDX's GdxRuntimeException under the obfuscated name. */
public class h extends GdxRuntimeException {
	public h(String message) {
		super(message);
	}
}
