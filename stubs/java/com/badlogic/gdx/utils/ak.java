package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Scaling (an enum in the game's libGDX) under the obfuscated name. */
public enum ak {
	stretch
}
